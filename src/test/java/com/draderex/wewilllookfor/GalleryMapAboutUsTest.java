/*
 * Robolectric tests of the gallery, map and about-us screens. The gallery lays the main page's
 * pictures out in a two-column grid and opens a dialog when one is tapped. The map aims its camera
 * at a fixed point, adds a placemark for each point a script on the map page defines, and starts
 * and stops MapKit together with the activity. Every screen's drawer menu must open and close, and
 * its back button must finish the activity.
 */
package com.draderex.wewilllookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import Host.Start;

import com.draderex.wewilllookfor.Activities.AboutUsActivity;
import com.draderex.wewilllookfor.Activities.GalleryActivity;
import com.draderex.wewilllookfor.Activities.MapActivity;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A tall screen keeps every grid cell laid out, so each can be looked up by its position.
 */
@Config(qualifiers = "h1200dp")
public class GalleryMapAboutUsTest extends Screens {

    @Test
    public void galleryShowsTheMainPagePicturesInTwoColumns() throws Exception {
        Activity gallery = open(GalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Once loading is done, the gallery's progress bar must be gone rather than just hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.pbGalleryPage).getVisibility());
        // The expected colours follow the pictures' order on the page, one for each position in
        // the grid.
        String[] colours = {"F4511E", "8E24AA", "FDD835"};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(colours[i], colourOf(grid.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.ivRecyclerViewVideosPreview)));
        }
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("FDD835", colourOf(ShadowDialog.getLatestDialog().findViewById(R.id.ivGalleryDialog)));

        // assertMenuToggles taps the menu twice and checks that the drawer opens, then closes.
        assertMenuToggles(gallery, gallery.findViewById(R.id.layoutActivityGallery), gallery.findViewById(R.id.activityGalleryMenu));
        click(gallery, R.string.back);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void mapAimsAtThePointAndPlacesTheScriptsMarkers() throws Exception {
        // The map is built directly, not through open(), so nothing waits for loading here and the
        // placemarks are awaited separately below.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = controller.get();
        MapView view = map.findViewById(R.id.mvMapPage);
        CameraPosition camera = view.getMap().getCameraPosition();
        // A delta of 0 requires the exact double values for the target and the zoom.
        assertEquals(54.62207117660169, camera.getTarget().getLatitude(), 0);
        assertEquals(39.784641552732545, camera.getTarget().getLongitude(), 0);
        assertEquals(11f, camera.getZoom(), 0);

        // The same list object is polled afterwards, so it must reflect placemarks added once the
        // page's script has been read.
        List<Point> placemarks = view.getMap().getMapObjects().getPlacemarkPoints();
        assertTrue(Start.idleUntil(() -> placemarks.size() == 3));
        // Both sides are compared as float strings, so double digits beyond float precision do not
        // count.
        assertEquals(List.of(54.6297f + " " + 39.7412f, 54.5981f + " " + 39.8015f, 54.665f + " " + 39.6903f),
                placemarks.stream().map(p -> (float) p.getLatitude() + " " + (float) p.getLongitude()).collect(Collectors.toList()));

        assertTrue(view.isStarted() && MapKitFactory.getInstance().isStarted());
        // Stopping the activity must stop both the map view and MapKit, and starting it again must
        // restart both.
        controller.stop();
        assertFalse(view.isStarted() || MapKitFactory.getInstance().isStarted());
        controller.start();
        assertTrue(view.isStarted() && MapKitFactory.getInstance().isStarted());

        assertMenuToggles(map, map.findViewById(R.id.layoutActivityMap), map.findViewById(R.id.activityMapMenu));
        click(map, R.string.back);
        assertTrue(map.isFinishing());
    }

    @Test
    public void aMapPageWithoutTheMarkersScriptPlacesNoMarkers() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a task that throws then fails the test, as it ends the app
        // The first page renames the latlng variable and the second drops each line that begins
        // with the markers script; neither may yield any placemark.
        for (String page : new String[] {page("karta").replace("var latlng", "var centre"),
                page("karta").replaceAll("<script>var part.*\n", "")}) {
            serve("karta", page);
            MapView view = Robolectric.buildActivity(MapActivity.class).setup().get().findViewById(R.id.mvMapPage);
            // The task runs inline, so one idle of the main looper is enough to apply whatever it
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), view.getMap().getMapObjects().getPlacemarkPoints());
        }
    }

    @Test
    public void aboutUsShowsItsTextAndGoesBack() throws Exception {
        Activity about = open(AboutUsActivity.class);
        // isShown requires the text and each of its ancestors to be visible, not only to be
        // present in the layout.
        assertTrue(withText(about.getWindow().getDecorView(), about.getString(R.string.about_us_text)).isShown());
        assertMenuToggles(about, about.findViewById(R.id.layoutActivityAboutUs), about.findViewById(R.id.activityAboutUsMenu));
        click(about, R.string.back);
        assertTrue(about.isFinishing());
    }
}

/*
 * Shows a map aimed at a fixed point and drops placemarks at coordinates scraped from a script on
 * a web page, with the shared left drawer menu. onCreate initialises MapKit before inflating the
 * layout, moves the camera, wires the menu and then starts JsoupHelperMarkers. That task reads the
 * page off the main thread and pulls coordinate pairs out of script lines into listLongs and
 * listLats. Its onPostExecute then adds one placemark per pair on the main thread. onStart and
 * onStop pass the activity lifecycle on to both the MapView and MapKit.
 */
package com.draderex.wewilllookfor.Activities;

import Helpers.GoToActivityHelper;

import Variables.JsoupVariables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draderex.wewilllookfor.R;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MapActivity extends AppCompatActivity {
    MapView map;
    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvMenuMap, tvMenuExcursion;
    DrawerLayout layoutActivityMap;
    View leftDrawerMenu;
    Context context = this;
    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();
    Document document;

    /**
     * Parallel lists of coordinate strings: entry i in each comes from the same script line and
     * they always grow together.
     */
    ArrayList<String> listLats = new ArrayList<String>();
    ArrayList<String> listLongs = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, since inflating the layout creates the MapView that depends
        // on MapKit.
        MapKitFactory.initialize(this);

        setContentView(R.layout.activity_map);

        map = findViewById(R.id.mvMapPage);

        // Aims the camera at a fixed point with zoom 11 and zero azimuth and tilt; a SMOOTH
        // animation of duration 0 makes the move immediate, and no callback is passed.
        map.getMap().move(
                new CameraPosition(new Point(54.62207117660169, 39.784641552732545), 11.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 0),
                null);
        layoutActivityMap = findViewById(R.id.layoutActivityMap);
        leftDrawerMenu = findViewById(R.id.activityMapMenu);

        //lets define Menu textviews
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);

        setClickListenersToMenu();

        // Started after the menu is wired, so navigation works while markers load.
        JsoupHelperMarkers jsoupHelperMarkers = new JsoupHelperMarkers();
        jsoupHelperMarkers.execute();
    }

    /**
     * Fetches the page, extracts coordinate pairs from one of its scripts and turns them into
     * placemarks. The String parameters and result are unused.
     */
    public class JsoupHelperMarkers extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup
                        .connect(JsoupVariables.URL_MAP)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .get();


                // Takes the script element at position 20 among all script tags on the page;
                // coordinates are searched for only there.
                Element scriptJS = document.select("script").get(20);

                // The script's markup is split into lines so each coordinate declaration can be
                // matched on its own.
                String[] listJS = scriptJS.toString().split("\\n");
                for (String row: listJS)
                {
                    // Only lines containing var latlng carry a pair; all other lines are skipped.
                    if (row.contains("var latlng"))
                    {
                        // coordinates are written as "[first, second]" in the script line
                        String latAndLong = row.substring(row.indexOf("[") + 1, row.indexOf("]"));
                        // Example: for [10.5, 20.25] the bracketed text is 10.5, 20.25; the part
                        // before the comma, 10.5, goes to listLongs, and after skipping the comma
                        // and one space, 20.25 goes to listLats.
                        listLongs.add(latAndLong.substring(0, latAndLong.indexOf(",")));
                        listLats.add(latAndLong.substring(latAndLong.indexOf(",") + 2));
                    }
                }
                Log.d("LATLONG", listLats.get(0));
                Log.d("LATLONG", listLongs.get(0));
            } catch (IOException | IndexOutOfBoundsException e) {
                // On a network failure, or a page without that script or its pairs, no pairs are
                // added and onPostExecute adds no placemarks.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // listLongs sets the loop bound, which matches listLats because pairs are always added
            // together.
            for (int i = 0; i < listLongs.size(); i++)
            {
                // Point receives listLats[i] first and listLongs[i] second, that is, the second
                // bracketed number and then the first; each is parsed as a float and widened to
                // double.
                map.getMap().getMapObjects().addPlacemark(
                        new Point(Float.parseFloat(listLats.get(i)), Float.parseFloat(listLongs.get(i))));
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Closes this screen and returns to whatever started it.
     */
    public void onClickBack(View view)
    {
        finish();
    }

    public void onClickMenu(View view)
    {
        toggleLeftDrawer();
    }

    private void setClickListenersToMenu()
    {
        //Changing color of tv item
        tvMenuMap.setTextColor(Color.parseColor("#FFC107"));

        // The map item itself gets no listener; the others open an external page or another
        // activity.
        tvMenuExcursion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToUrl(JsoupVariables.URL_EXCURSION);
            }
        });

        tvMenuCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, CatalogActivity.class);
            }
        });

        tvMenuMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, MainActivity.class);
            }
        });

        tvMenuBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, BlogActivity.class);
            }
        });

        tvMenuGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, GalleryActivity.class);
            }
        });

        tvMenuAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, AboutUsActivity.class);
            }
        });
    }

    /**
     * Closes the drawer if it is open and opens it otherwise.
     */
    private void toggleLeftDrawer() {
        if (layoutActivityMap.isDrawerOpen(leftDrawerMenu)) {
            layoutActivityMap.closeDrawer(leftDrawerMenu);
        } else {
            layoutActivityMap.openDrawer(leftDrawerMenu);
        }
    }

    private void goToUrl(String url)
    {
        // The string becomes a Uri sent in an ACTION_VIEW intent, so the system picks an app that
        // can show it.
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * The map view is stopped first, then MapKit, and both before super.onStop; onStart runs the
     * reverse order, after super.onStart.
     */
    @Override
    protected void onStop() {
        map.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // MapKit is started before the view, the mirror of the order used in onStop.
        MapKitFactory.getInstance().onStart();
        map.onStart();
    }
}

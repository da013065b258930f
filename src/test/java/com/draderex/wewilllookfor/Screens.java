package com.draderex.wewilllookfor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import Host.SiteServer;
import Host.Start;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the screen tests share: the site stand-in, Picasso's provider (as Android would install it)
 * and ways to read a screen back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void serveSite() throws Exception {
        Start.host();
    }

    @After
    public void restoreSite() {
        SiteServer.pages.clear();
    }

    /**
     * The stand-in's page of that path, as its file holds it.
     */
    public static String page(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs", "site", path + ".html")), StandardCharsets.UTF_8);
    }

    /**
     * Serves the page at the path until the test ends.
     */
    public static void serve(String path, String page) {
        SiteServer.pages.put(path, page);
    }

    /**
     * Starts a screen with the intent the app sent and waits until it has loaded.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Start.idleUntil(() -> !Start.loading(activity.getWindow().getDecorView()));
        return activity;
    }

    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, null);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The first view in the tree whose text is the given one, or null.
     */
    public static View withText(View root, String text) {
        return Start.views(root).stream()
                .filter(view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                .findFirst().orElse(null);
    }

    public static void click(Activity activity, int text) {
        withText(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
    }

    /**
     * The colour of the picture an image view shows, once Picasso has put it there; the stand-in's
     * pictures are each of one colour.
     */
    public static String colourOf(ImageView view) throws Exception {
        Start.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) != 0xFF00796B);
        return String.format("%06X", ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF);
    }

    /**
     * Taps the menu button twice: the drawer opens, then closes. computeScroll moves the slide on,
     * as drawing the frames would on a device (Robolectric draws none).
     */
    public static void assertMenuToggles(Activity activity, DrawerLayout drawer, View menu) throws Exception {
        click(activity, R.string.menu);
        assertTrue(Start.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(menu);
        }));
        click(activity, R.string.menu);
        assertTrue(Start.idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(menu);
        }));
    }
}

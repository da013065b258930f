/*
 * Checks the drawer menu on seven screens, clicking every menu entry on each. The entry for the
 * current screen must use the highlight colour and start nothing. The excursion entry must send
 * ACTION_VIEW for the excursion address. Every other entry must keep its normal colour and start
 * its screen.
 */
package com.draderex.wewilllookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import Variables.JsoupVariables;

import com.draderex.wewilllookfor.Activities.AboutUsActivity;
import com.draderex.wewilllookfor.Activities.BlogActivity;
import com.draderex.wewilllookfor.Activities.CatalogActivity;
import com.draderex.wewilllookfor.Activities.GalleryActivity;
import com.draderex.wewilllookfor.Activities.MainActivity;
import com.draderex.wewilllookfor.Activities.MapActivity;
import com.draderex.wewilllookfor.Activities.NewsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * This class sets no screen-size qualifier; the menu entries are found by id and are not read from
 * a list.
 */
public class SideMenuTest extends Screens {

    @Test
    public void everyScreensMenuHighlightsItselfAndOpensTheOthers() throws Exception {
        // A LinkedHashMap keeps the entries in menu order, so they are clicked in that order on
        // every screen.
        Map<Integer, Class<? extends Activity>> items = new LinkedHashMap<>();
        items.put(R.id.tvHamburgerMenuMainPage, MainActivity.class);
        items.put(R.id.tvHamburgerMenuCatalog, CatalogActivity.class);
        items.put(R.id.tvHamburgerMenuBlog, BlogActivity.class);
        items.put(R.id.tvHamburgerMenuGallery, GalleryActivity.class);
        items.put(R.id.tvHamburgerMenuAboutUs, AboutUsActivity.class);
        items.put(R.id.tvHamburgerMenuMap, MapActivity.class);
        // A null value marks the entry that opens an address rather than a screen of the app.
        items.put(R.id.tvHamburgerMenuExcursion, null);

        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, NewsActivity.class, BlogActivity.class,
                CatalogActivity.class, GalleryActivity.class, AboutUsActivity.class, MapActivity.class}) {
            // Every screen gets the same intent; its "url" extra gives NewsActivity an article to
            // load.
            Activity activity = open(screen, new Intent().putExtra("url", "blog/nakhodka"));
            for (Map.Entry<Integer, Class<? extends Activity>> item : items.entrySet()) {
                TextView entry = activity.findViewById(item.getKey());
                entry.performClick();
                // next() returns the intent started by this click, or null if the click started
                // nothing.
                Intent started = next(activity);
                // The screen and entry names label each assertion, so a failure shows which pair
                // broke.
                String where = screen.getSimpleName() + " " + entry.getText();
                if (item.getValue() == screen) {
                    // Colours are compared as whole ARGB ints, so the alpha byte has to match as
                    // well.
                    assertEquals(where, 0xFFFFC107, entry.getCurrentTextColor());
                    assertNull(where, started);
                } else if (item.getValue() == null) {
                    assertEquals(where, Intent.ACTION_VIEW, started.getAction());
                    assertEquals(where, JsoupVariables.URL_EXCURSION, started.getDataString());
                } else {
                    assertEquals(where, 0xFFFFFFFF, entry.getCurrentTextColor());
                    assertEquals(where, item.getValue().getName(), started.getComponent().getClassName());
                }
            }
        }
    }
}

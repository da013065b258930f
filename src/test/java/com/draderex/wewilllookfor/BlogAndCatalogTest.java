/*
 * Robolectric tests of the blog and catalog screens, which fill a RecyclerView from the served
 * site pages. Blog rows open NewsActivity with their path in the "url" extra. The catalog screen
 * filters its entries by the district chosen in a Spinner, and its AsyncTask must hand the new
 * entries to the adapter on the main thread. Entries that lack a part are dropped. The rows and
 * choose helpers read the laid-out rows back as "title description" strings and wait for a
 * district change to show.
 */
package com.draderex.wewilllookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import Host.Start;

import com.draderex.wewilllookfor.Activities.BlogActivity;
import com.draderex.wewilllookfor.Activities.CatalogActivity;
import com.draderex.wewilllookfor.Activities.NewsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * rows() reads only the laid-out children, so a tall screen is needed for every entry to be
 * counted.
 */
@Config(qualifiers = "h1200dp")
public class BlogAndCatalogTest extends Screens {

    @Test
    public void blogRowsShowTheArticlesAndOpenThem() throws Exception {
        Activity blog = open(BlogActivity.class);
        RecyclerView articles = blog.findViewById(R.id.rvBlogPageArticles);
        // Each expected string is a row's title, a space, then its intro text.
        assertEquals(List.of("Находка в архиве Как мы искали имя по документам.", "Дневник вахты Две недели в лесу."),
                rows(articles));
        assertEquals("6D4C41", colourOf(articles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvItemBlogImage)));

        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = next(blog);
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        // The extra carries the site path, without the server's address in front of it.
        assertEquals("blog/nakhodka", article.getStringExtra("url"));
        click(blog, R.string.back);
        assertTrue(blog.isFinishing());
    }

    @Test
    public void entriesMissingAPartAreLeftOutAndTheOthersShown() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a task that throws then fails the test, as it ends the app
        // The second blog entry loses its intro, so only the first entry may be listed.
        serve("blogg", page("blogg").replace("<div class=\"article-introtext\"><p>Две недели в лесу.</p></div>", ""));
        assertEquals(List.of("Находка в архиве Как мы искали имя по документам."),
                rows(open(BlogActivity.class).findViewById(R.id.rvBlogPageArticles)));

        // The greedy (?s)(.*) reaches the last district span, and "$1" keeps everything before it,
        // so only the last Московский entry loses its district. From the two default rows, Обелиск
        // в парке is dropped and Братская могила stays.
        serve("katalog", page("katalog").replaceFirst("(?s)(.*)<span class=\"field-value\">Московский</span>", "$1"));
        assertEquals(List.of("Братская могила у станции Район: Московский"),
                rows(open(CatalogActivity.class).findViewById(R.id.rvCatalogPage)));
    }

    @Test
    public void catalogListsTheChosenDistrictsEntries() throws Exception {
        Activity catalog = open(CatalogActivity.class);
        Spinner districts = catalog.findViewById(R.id.spCatalogPage);
        RecyclerView entries = catalog.findViewById(R.id.rvCatalogPage);
        // The spinner offers four districts, and position 0 is selected when the screen opens.
        assertEquals(4, districts.getCount());
        assertEquals(List.of("Братская могила у станции Район: Московский", "Обелиск в парке Район: Московский"), rows(entries));
        assertEquals("C0CA33", colourOf(entries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvItemBlogImage)));

        // Position 1 has one entry, so the no-data label must be hidden.
        choose(districts, 1);
        assertEquals(List.of("Памятник у школы Район: Октябрьский"), rows(entries));
        assertEquals(View.GONE, catalog.findViewById(R.id.tvCatalogPageNoData).getVisibility());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A catalog entry opens its article through the same "url" extra as the blog rows.
        assertEquals("novosti/perezakhoronenie", next(catalog).getStringExtra("url"));
    }

    @Test
    public void aNewDistrictsEntriesReachTheListOnlyOnTheMainThread() throws Exception {
        CatalogActivity catalog = open(CatalogActivity.class);
        RecyclerView entries = catalog.findViewById(R.id.rvCatalogPage);
        ((Spinner) catalog.findViewById(R.id.spCatalogPage)).setSelection(1);
        // The task is run by hand after the selection changes, without idling the main looper
        // between the steps.
        catalog.new JsoupHelperNewsForCatalogActivity().execute();
        CountDownLatch fetched = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs its jobs one after another, so the latch is released only
        // after the jobs queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown); // runs once the task's background work is done
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        // The background work is done, but the adapter still holds the two old entries, because no
        // main-looper message has run yet.
        assertEquals(2, entries.getAdapter().getItemCount());
        // Only idling the main looper lets the task's result reach the adapter, leaving the one
        // Октябрьский entry.
        assertTrue(Start.idleUntil(() -> entries.getAdapter().getItemCount() == 1));
        assertEquals(List.of("Памятник у школы Район: Октябрьский"), rows(entries));
    }

    @Test
    public void aDistrictWithoutEntriesShowsTheNoDataLabel() throws Exception {
        Activity catalog = open(CatalogActivity.class);
        choose(catalog.findViewById(R.id.spCatalogPage), 2);
        assertEquals(List.of(), rows(catalog.findViewById(R.id.rvCatalogPage)));
        assertEquals(View.VISIBLE, catalog.findViewById(R.id.tvCatalogPageNoData).getVisibility());
    }

    /**
     * Chooses a district and waits until the list or the no-data label shows the new result.
     */
    private static void choose(Spinner districts, int position) throws Exception {
        View catalog = districts.getRootView();
        // The district name is read before the selection changes, so it matches the chosen item.
        String district = districts.getItemAtPosition(position).toString();
        districts.setSelection(position);
        // The result of idleUntil is not checked; if neither state appears within the ten-second
        // default, the caller's assertions report the mismatch.
        Start.idleUntil(() -> {
            List<String> rows = rows(catalog.findViewById(R.id.rvCatalogPage));
            // A row's description ends with its district, for example "Район: Октябрьский", so the
            // first row ending with the chosen name means the new list has arrived.
            return rows.isEmpty() ? catalog.findViewById(R.id.tvCatalogPageNoData).isShown() : rows.get(0).endsWith(district);
        });
    }

    /**
     * The rows the list shows, each as its title and description.
     */
    private static List<String> rows(RecyclerView list) {
        // Only the children that are currently laid out are read, not every item the adapter
        // holds.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.rvItemBlogTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.rvItemBlogDescription)).getText());
        }
        return rows;
    }
}

/*
 * Robolectric tests of the article screen, NewsActivity, driven by the pages the local site server
 * returns. Each test opens the screen with an intent whose "url" extra names a site path, waits
 * through Screens.open until no progress bar shows, then reads the title, description, pictures,
 * photo list and play button back from the views. Pictures are compared by the colour of their
 * first pixel once Picasso has loaded them. Pages a test alters through serve replace the file for
 * that path only until the test ends.
 */
package com.draderex.wewilllookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draderex.wewilllookfor.Activities.MainActivity;
import com.draderex.wewilllookfor.Activities.NewsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A tall screen lets the lists lay out more rows, and findViewHolderForAdapterPosition returns
 * null for a row that is not laid out.
 */
@Config(qualifiers = "h1200dp")
public class ArticleTest extends Screens {

    @Test
    public void aNewsRowOpensItsArticle() throws Exception {
        // Clicking the first news row only records an intent; next() takes it, and opening
        // NewsActivity with it loads the same path the row passed.
        Activity home = open(MainActivity.class);
        ((RecyclerView) home.findViewById(R.id.rvMainPageNews)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity article = open(NewsActivity.class, next(home));

        assertEquals(View.VISIBLE, article.findViewById(R.id.svNewsActivity).getVisibility());
        assertEquals("Весенняя вахта памяти", text(article, R.id.tvNewsPageSVTitle));
        // The expected description keeps the leading space and newline and the blank line between
        // paragraphs exactly as the screen builds them.
        assertEquals(" \nОтряд вернулся с весенней вахты.\n\nНайдены останки трёх бойцов.\n",
                text(article, R.id.tvNewsPageSVDescription));
        assertEquals("1E88E5", colourOf(article.findViewById(R.id.ivNewsPageSVMainImage)));

        // There are two photos; tapping the second must open a dialog that shows the same picture
        // as its preview.
        RecyclerView photos = article.findViewById(R.id.rvNewsPageSVPhotos);
        assertEquals(2, photos.getAdapter().getItemCount());
        ImageView photo = photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRecyclerViewVideosPreview);
        assertEquals("8E24AA", colourOf(photo));
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("8E24AA", colourOf(ShadowDialog.getLatestDialog().findViewById(R.id.ivGalleryDialog)));

        article.findViewById(R.id.bNewsPageSVPlayVideo).performClick();
        // The play button starts no screen of the app; it sends an ACTION_VIEW intent for the
        // video's embed address.
        Intent video = next(article);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/embed/vahta", video.getDataString());

        // click finds the view whose text is the back string, so this works whatever the button's
        // id is.
        click(article, R.string.back);
        assertTrue(article.isFinishing());
    }

    @Test
    public void photosComeFromLightboxLinksOrAreHiddenAndVideoLessPagesHideThePlayButton() throws Exception {
        // This article has lightbox photo links but no video, so only the photo list is checked
        // against it.
        Activity lightbox = article("novosti/perezakhoronenie");
        assertEquals(View.GONE, lightbox.findViewById(R.id.bNewsPageSVPlayVideo).getVisibility());
        RecyclerView photos = lightbox.findViewById(R.id.rvNewsPageSVPhotos);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("FDD835", colourOf(photos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ivRecyclerViewVideosPreview)));

        // A blog article with no photos must hide both the photo list and its heading, not just
        // leave the list empty.
        Activity noPhotos = article("blog/nakhodka");
        assertEquals(" \nПо запросу в архив установлено имя бойца.\n", text(noPhotos, R.id.tvNewsPageSVDescription));
        assertEquals(View.GONE, noPhotos.findViewById(R.id.rvNewsPageSVPhotos).getVisibility());
        assertEquals(View.GONE, noPhotos.findViewById(R.id.tvNewsPageSVPhoto).getVisibility());
    }

    @Test
    public void aPageTheSiteLacksOrOneWithoutItsHeaderShowsAnEmptyArticle() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a task that throws then fails the test, as it ends the app
        // This page is the article page with only its header div removed, so the title is the
        // single thing missing from it.
        serve("novosti/bez-zagolovka", page("novosti/vahta-pamyati")
                .replace("<div class=\"article-header\"><h1>Весенняя вахта памяти</h1></div>", ""));
        // No file exists for the first path, so the server answers 404; both cases must still show
        // the scroll view with an empty title and no play button or photos.
        for (String url : new String[] {"novosti/net-takoj", "novosti/bez-zagolovka"}) {
            Activity missing = article(url);
            assertEquals(View.VISIBLE, missing.findViewById(R.id.svNewsActivity).getVisibility());
            assertEquals("", text(missing, R.id.tvNewsPageSVTitle));
            assertEquals(View.GONE, missing.findViewById(R.id.bNewsPageSVPlayVideo).getVisibility());
            assertEquals(View.GONE, missing.findViewById(R.id.rvNewsPageSVPhotos).getVisibility());
        }
    }

    /**
     * Opens the article screen the way a list row does, with the site path in the "url" extra.
     */
    private static Activity article(String url) throws Exception {
        return open(NewsActivity.class, new Intent().putExtra("url", url));
    }

    /**
     * Reads a TextView's text as a String; the cast throws if the id belongs to another kind of
     * view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

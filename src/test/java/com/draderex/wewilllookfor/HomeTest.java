/*
 * Robolectric tests of the home screen, MainActivity, and of the app's start-up. The news and
 * video lists are filled from the served index page. Rows open NewsActivity with their path, and
 * video previews open their link with ACTION_VIEW. Items lacking a part are left out, and a reused
 * row must show again an intro that an earlier bind had hidden. The buttons open other screens,
 * external links or the drawer menu, each click being read back through next().
 */
package com.draderex.wewilllookfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import App.App_2;
import Host.Start;
import Variables.JsoupVariables;

import com.draderex.wewilllookfor.Activities.AboutUsActivity;
import com.draderex.wewilllookfor.Activities.GalleryActivity;
import com.draderex.wewilllookfor.Activities.MainActivity;
import com.draderex.wewilllookfor.Activities.NewsActivity;
import com.yandex.mapkit.MapKitFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A tall screen keeps all three news rows laid out for findViewHolderForAdapterPosition.
 */
@Config(qualifiers = "h1200dp")
public class HomeTest extends Screens {

    @Test
    public void startRunsApp2ThenTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application named in the manifest, which must be App_2.
        assertTrue(app instanceof App_2);
        MapKitFactory.setApiKey(null);
        app.onCreate();
        MapKitFactory.initialize(app);
        // Start.launch starts the manifest's launcher activity, and that must be MainActivity.
        assertTrue(Start.launch() instanceof MainActivity);
    }

    @Test
    public void newsRowsShowTheSiteAndOpenTheirArticle() throws Exception {
        Activity home = open(MainActivity.class);
        RecyclerView news = home.findViewById(R.id.rvMainPageNews);
        assertEquals(View.VISIBLE, news.getVisibility());
        // The second row has no intro, so row() gives only its date and title.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals("12.05.2026 Весенняя вахта памяти Отряд вернулся с весенней вахты.", row(news, 0));
        assertEquals("03.04.2026 Перезахоронение", row(news, 1));
        assertEquals("20.02.2026 Находка в архиве Установлено имя бойца.", row(news, 2));

        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = next(home);
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("novosti/perezakhoronenie", article.getStringExtra("url"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowReusedAfterAnEmptyIntroShowsTheNextIntro() throws Exception {
        RecyclerView news = open(MainActivity.class).findViewById(R.id.rvMainPageNews);
        RecyclerView.Adapter adapter = news.getAdapter();
        // A single holder is bound twice, as RecyclerView does when it recycles a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(news, adapter.getItemViewType(1));
        // Row 1 has an empty intro and hides the description; binding row 0 afterwards must make
        // it visible again and set its text.
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        TextView intro = holder.itemView.findViewById(R.id.tvRecyclerViewItemDescription);
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals("Отряд вернулся с весенней вахты.", intro.getText().toString());
    }

    @Test
    public void itemsMissingAPartAreLeftOutAndTheOthersShown() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a task that throws then fails the test, as it ends the app
        // The empty path is the index page; the edit removes the second video's preview and the
        // title link of the archive news item.
        serve("", page("index")
                .replace("<div class=\"nobossvideogallery__video\" style=\"background-image: url('{root}img/video2.png');\"></div>", "")
                .replace("<a class=\"mix-title\" href=\"blog/nakhodka\">Находка в архиве</a>", ""));
        Activity home = open(MainActivity.class);
        // Each list loses only the item whose part was removed: three news rows become two, and
        // two videos become one.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvMainPageNews)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rvMainPageVideos)).getAdapter().getItemCount());
    }

    @Test
    public void videoPreviewsComeFromTheirStyleAndOpenTheirLink() throws Exception {
        Activity home = open(MainActivity.class);
        RecyclerView videos = home.findViewById(R.id.rvMainPageVideos);
        assertEquals(2, videos.getAdapter().getItemCount());
        View first = videos.findViewHolderForAdapterPosition(0).itemView;
        // Each preview's picture comes from the background-image address in its style attribute.
        assertEquals("E53935", colourOf(first.findViewById(R.id.ivRecyclerViewVideosPreview)));
        assertEquals("3949AB", colourOf(videos.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ivRecyclerViewVideosPreview)));

        first.performClick();
        // Tapping a preview sends ACTION_VIEW for that video's embed address instead of starting a
        // screen of the app.
        Intent video = next(home);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/embed/video-one", video.getDataString());
    }

    @Test
    public void buttonsOpenScreensLinksAndTheMenu() throws Exception {
        Activity home = open(MainActivity.class);
        // Each click records one started intent, and next() takes it before the following click.
        click(home, R.string.menu_gallery);
        assertEquals(GalleryActivity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.string.menu_about_us);
        assertEquals(AboutUsActivity.class.getName(), next(home).getComponent().getClassName());
        click(home, R.string.youtube_channel);
        assertEquals(JsoupVariables.URL_YOUTUBE_CHANNEL, next(home).getDataString());
        click(home, R.string.project_presentation);
        assertEquals(JsoupVariables.URL_PROJECT_PREVIEW, next(home).getDataString());
        // The home screen's drawer must open and close from its menu button like the other
        // screens.
        assertMenuToggles(home, home.findViewById(R.id.layoutActivityMain), home.findViewById(R.id.activityMainMenu));
    }

    private static String row(RecyclerView list, int position) {
        // Joins the visible date, title and intro with single spaces and skips the hidden ones;
        // for row 1 the intro is hidden, so the result is "date title".
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder texts = new StringBuilder();
        for (int id : new int[] {R.id.tvRecyclerViewItemDate, R.id.tvRecyclerViewItemTitle, R.id.tvRecyclerViewItemDescription}) {
            TextView text = row.findViewById(id);
            if (text.getVisibility() == View.VISIBLE) {
                texts.append(texts.length() > 0 ? " " : "").append(text.getText());
            }
        }
        return texts.toString();
    }
}

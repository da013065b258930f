/*
 * Builds the home screen: a vertical news list and a horizontal video strip, both scraped from the
 * same web page, plus the shared left drawer menu and shortcut buttons. onCreate finds the views,
 * starts JsoupHelperNews and JsoupHelperVideos, then creates both adapters over the public lists
 * and attaches them at once. Each task fills its own lists off the main thread. In onPostExecute
 * it reattaches its adapter, hides its progress bar and shows its list. The adapters keep
 * references to the lists, so the lists are appended to in place and never reassigned.
 */
package com.draderex.wewilllookfor.Activities;

import Adapters.RecyclerViewNewsAdapter;
import Adapters.RecyclerViewVideosAdapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderex.wewilllookfor.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerViewNews, recyclerViewVideos;
    ProgressBar progressBarVideos, progressBarNews;
    DrawerLayout layoutActivityMain;
    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvMenuMap, tvMenuExcursion;
    View leftDrawerMenu;
    Context context = this;
    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();
    public RecyclerViewNewsAdapter recyclerViewNewsAdapter;
    public RecyclerViewVideosAdapter recyclerViewVideosAdapter;

    /**
     * Written by both tasks; each one assigns its own freshly fetched page before reading from it.
     */
    Document document;

    /**
     * listVideoUrls and listVideoPreviewUrls are parallel: index i in each belongs to the same
     * video.
     */
    public ArrayList<String> listVideoUrls = new ArrayList<String>();
    public ArrayList<String> listVideoPreviewUrls = new ArrayList<String>();
    /**
     * The four news lists are parallel by index: the i-th date, title, description and link
     * describe one news item.
     */
    public ArrayList<String> listDates = new ArrayList<>();
    public ArrayList<String> listTitles = new ArrayList<>();
    public ArrayList<String> listDescriptions = new ArrayList<>();
    public ArrayList<String> listUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        JsoupHelperNews jsoupHelper = new JsoupHelperNews();
        JsoupHelperVideos jsoupHelperVideos = new JsoupHelperVideos();

        recyclerViewNews = findViewById(R.id.rvMainPageNews);
        recyclerViewVideos = findViewById(R.id.rvMainPageVideos);
        progressBarVideos = findViewById(R.id.pbMainPageVideos);
        progressBarNews = findViewById(R.id.pbMainPageNews);

        layoutActivityMain = findViewById(R.id.layoutActivityMain);
        leftDrawerMenu = findViewById(R.id.activityMainMenu);

        recyclerViewNews.setLayoutManager(new LinearLayoutManager(this));
        // The videos scroll sideways in one row; false keeps the normal left-to-right order.
        recyclerViewVideos.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        //lets define Menu textviews
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);

        // Both tasks do their work after onCreate returns, so the adapters created below start out
        // over lists that are empty or still filling.
        jsoupHelper.execute();
        jsoupHelperVideos.execute();

        recyclerViewNewsAdapter = new RecyclerViewNewsAdapter(this, listDates, listTitles,
                listDescriptions, listUrls);

        recyclerViewVideosAdapter = new RecyclerViewVideosAdapter(
                this, listVideoPreviewUrls, listVideoUrls);

        // Attached right away so both lists have an adapter from the start; each task's
        // onPostExecute attaches it again once its data is in.
        recyclerViewNews.setAdapter(recyclerViewNewsAdapter);
        recyclerViewVideos.setAdapter(recyclerViewVideosAdapter);

        setClickListenersToMenu();
    }

    /**
     * Fetches the page and pairs each video's preview image with its link. The String parameters
     * and result are unused; the output goes into listVideoPreviewUrls and listVideoUrls.
     */
    public class JsoupHelperVideos extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup
                        .connect(JsoupVariables.URL_MAIN_PAGE)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .get();
                Elements elementsVideos = document.select("li.nobossvideogallery__item");
                // The two selections are matched only by position: the i-th list item is paired
                // with the i-th video element.
                Elements elementsVideoImages = document.select(".nobossvideogallery__video");

                for (int i = 0; i < elementsVideos.size(); i++) {
                    // The preview address is taken from the inline style by splitting on spaces
                    // and keeping the second token; for a style such as background-image:
                    // url('a.jpg'); that token is url('a.jpg');.
                    String url = elementsVideoImages.get(i).attr("style").split(" ")[1];
                    //cut the preview url out of the style value
                    url = url.substring(5, url.length() - 3);
                    Log.d("IMAGE", url);

                    listVideoPreviewUrls.add(url);
                    // The playable link comes from the list item's data-src attribute.
                    listVideoUrls.add(elementsVideos.get(i).attr("data-src"));
                }


            } catch (IOException | IndexOutOfBoundsException e) {
                // On failure, or at an item without its video element or a style without a space,
                // the lists keep whatever pairs were added, and onPostExecute still runs and
                // reveals the strip.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // On the main thread: attaching again makes the RecyclerView rebuild from the now
            // filled lists, after which the strip is shown and its spinner hidden.
            recyclerViewVideos.setAdapter(recyclerViewVideosAdapter);
            progressBarVideos.setVisibility(View.GONE);
            recyclerViewVideos.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the same page and collects date, title, description and link for each news item into
     * the four parallel lists.
     */
    public class JsoupHelperNews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup
                        .connect(JsoupVariables.URL_MAIN_PAGE)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .get();
                // Three separate selections that are matched only by position in the loop below.
                Elements elementsDate = document.select("p.mix-date");
                Elements elementsTitle = document.select("a.mix-title");
                Elements elementsDescription = document.select("p.mix-introtext");

                // The shortest selection bounds the loop, and dates, titles and descriptions are
                // read at the same index.
                for (int i = 0; i < Math.min(elementsDate.size(), Math.min(elementsTitle.size(), elementsDescription.size())); i++) {
                    listDates.add(elementsDate.get(i).text());
                    listTitles.add(elementsTitle.get(i).text());
                    listDescriptions.add(elementsDescription.get(i).text());
                    // An item's link is the href of its title anchor, the same element its title
                    // text came from.
                    listUrls.add(elementsTitle.get(i).attr("href"));
                }
            } catch (IOException e) {
                // On failure the lists keep whatever items were added, and onPostExecute still
                // reveals the list.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the scrape, so reattaching here makes the news list
            // show the collected items.
            recyclerViewNews.setAdapter(recyclerViewNewsAdapter);
            progressBarNews.setVisibility(View.GONE);
            recyclerViewNews.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }
    }

    /**
     * Takes a View so that it can be bound as a click handler from the layout; the view itself is
     * ignored.
     */
    public void onClickToGallery(View view)
    {
        //Go to Gallery Activity
        goToActivityHelper.goToActivity(context, GalleryActivity.class);
    }

    public void onClickAboutUs(View view)
    {
        //Go to About us Activity
        goToActivityHelper.goToActivity(context, AboutUsActivity.class);
    }

    public void onClickMenu(View view)
    {
        toggleLeftDrawer();
    }

    public void onClickYouTubeChannel(View view)
    {
        // Opens an external video page through goToUrl, the same way as the excursion item.
        goToUrl(JsoupVariables.URL_YOUTUBE_CHANNEL);
    }

    public void onClickProjectPresentation(View view)
    {
        goToUrl(JsoupVariables.URL_PROJECT_PREVIEW);
    }

    private void goToUrl(String url)
    {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    /**
     * Closes the drawer if it is open and opens it otherwise.
     */
    private void toggleLeftDrawer() {
        if (layoutActivityMain.isDrawerOpen(leftDrawerMenu)) {
            layoutActivityMain.closeDrawer(leftDrawerMenu);
        } else {
            layoutActivityMain.openDrawer(leftDrawerMenu);
        }
    }

    private void setClickListenersToMenu()
    {
        //Change color of active tvitem
        tvMenuMainPage.setTextColor(Color.parseColor("#FFC107"));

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

        tvMenuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, MapActivity.class);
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

}

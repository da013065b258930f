/*
 * Shows a two-column grid of images scraped from a web page, with a left drawer menu for moving
 * between the app's screens. onCreate finds the views and builds the adapter over
 * listUrlsOfImages, then starts JsoupHelperImages. That task fills the list off the main thread
 * and, once done, attaches the adapter and hides the progress bar. The adapter holds the same list
 * object the task appends to, so the list is only ever added to and never replaced. Menu items
 * either open another activity through GoToActivityHelper or open a page in a browser through
 * goToUrl.
 */
package com.draderex.wewilllookfor.Activities;

import Adapters.RecyclerViewGalleryAdapter;

import Helpers.GoToActivityHelper;

import Variables.JsoupVariables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draderex.wewilllookfor.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GalleryActivity extends AppCompatActivity {
    RecyclerView recyclerViewGallery;
    ProgressBar progressBarGallery;
    DrawerLayout layoutActivityGallery;
    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvMenuMap, tvMenuExcursion;
    View leftDrawerMenu;
    View clGallery;
    /**
     * Holds the parsed page for the background task; it is assigned and read only inside
     * doInBackground.
     */
    Document document;
    public RecyclerViewGalleryAdapter recyclerViewGalleryAdapter;

    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();
    Context context = this;

    /**
     * Shared with the adapter by reference and filled by JsoupHelperImages before the adapter is
     * attached, so the grid first appears with the whole collected list.
     */
    public ArrayList<String> listUrlsOfImages = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        JsoupHelperImages jsoupHelperImages = new JsoupHelperImages();

        // The adapter is built over the still empty list here, but it reaches the RecyclerView
        // only in onPostExecute.
        recyclerViewGalleryAdapter = new RecyclerViewGalleryAdapter(this, listUrlsOfImages);

        clGallery = findViewById(R.id.clIncludedGalleryInGalleryActivity);
        // The RecyclerView sits inside an included layout, so it is looked up through clGallery
        // rather than from the activity root.
        recyclerViewGallery = clGallery.findViewById(R.id.rvGallery);
        progressBarGallery = findViewById(R.id.pbGalleryPage);
        layoutActivityGallery = findViewById(R.id.layoutActivityGallery);
        leftDrawerMenu = findViewById(R.id.activityGalleryMenu);

        // Two images per row.
        recyclerViewGallery.setLayoutManager(new GridLayoutManager(this, 2));

        //lets define Menu textviews
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);

        // The scrape runs after onCreate returns; the menu listeners set next do not wait for it,
        // so the drawer works while images load.
        jsoupHelperImages.execute();
        setClickListenersToMenu();
    }

    /**
     * Downloads the page and collects image addresses. The String parameters and result are
     * unused: the input is fixed and the output goes straight into listUrlsOfImages.
     */
    public class JsoupHelperImages extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                document = Jsoup
                        .connect(JsoupVariables.URL_MAIN_PAGE)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .get();
                // Each img directly under a div.ba-image becomes one grid entry.
                Elements elementsImages = document.select("div.ba-image > img");

                for (int i = 0; i < elementsImages.size(); i++) {
                    // The address is read from the data-original attribute, not from src.
                    listUrlsOfImages.add(elementsImages.get(i).attr("data-original"));
                }
            } catch (IOException e) {
                // On a network or parse failure the list keeps whatever was added so far, and
                // onPostExecute still runs, so the grid shows that much, possibly nothing.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground returns, so this is the moment the
            // collected list first reaches the screen.
            recyclerViewGallery.setAdapter(recyclerViewGalleryAdapter);
            progressBarGallery.setVisibility(View.GONE);
            super.onPostExecute(s);
        }
    }

    public void onClickBack(View view)
    {
        finish();
    }

    public void onClickMenu(View view)
    {
        toggleLeftDrawer();
    }

    private void toggleLeftDrawer() {
        // Closes the drawer if it is open and opens it otherwise, so one menu button serves both
        // ways.
        if (layoutActivityGallery.isDrawerOpen(leftDrawerMenu)) {
            layoutActivityGallery.closeDrawer(leftDrawerMenu);
        } else {
            layoutActivityGallery.openDrawer(leftDrawerMenu);
        }
    }

    private void setClickListenersToMenu()
    {
        //Change color of active menu item
        tvMenuGallery.setTextColor(Color.parseColor("#FFC107"));

        tvMenuExcursion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Excursion opens an external page in a browser instead of an activity.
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

        tvMenuMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, MainActivity.class);
            }
        });

        tvMenuAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivityHelper.goToActivity(context, AboutUsActivity.class);
            }
        });

    }

    private void goToUrl(String url)
    {
        // The string becomes a Uri sent in an ACTION_VIEW intent, so the system picks an app that
        // can show it.
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
}

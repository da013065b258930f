/*
 * Lists catalog entries scraped from a web page, filtered by the district chosen in a spinner.
 * Each spinner selection starts a new JsoupHelperNewsForCatalogActivity. It clears the four shared
 * lists, refetches the page and keeps only entries whose district text contains the selected item.
 * onPostExecute binds RecyclerViewBlogAdapter again and shows a no-data label when nothing
 * matched; that adapter is reused here with districts in its description slot. The drawer menu is
 * wired as on the other pages.
 */
package com.draderex.wewilllookfor.Activities;

import Adapters.RecyclerViewBlogAdapter;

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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class CatalogActivity extends AppCompatActivity {

    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvNoData, tvMenuMap, tvMenuExcursion;
    Document document;
    RecyclerView rvCatalog;
    ProgressBar pbCatalog;
    Spinner spCatalogPage;
    ArrayList<String> listImageUrls = new ArrayList<>();
    ArrayList<String> listTitles = new ArrayList<>();
    /**
     * Holds the "Район: "-prefixed district text of each kept entry, shown where the blog page
     * shows descriptions.
     */
    ArrayList<String> listRajons = new ArrayList<>();
    ArrayList<String> listArticleUrls = new ArrayList<>();
    /**
     * Shares the four lists by reference, so the task must change them in place for the adapter to
     * see its results.
     */
    RecyclerViewBlogAdapter recyclerViewCatalogAdapter;
    DrawerLayout layoutActivityCatalog;
    View leftDrawerMenu;

    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();

    Context context = this;


    /**
     * A fresh instance is created on every spinner change, because an AsyncTask can execute only
     * once.
     */
    public class JsoupHelperNewsForCatalogActivity extends AsyncTask<String, Void, String> {

        /**
         * The task fills lists of its own off the main thread; onPostExecute puts their entries into
         * the activity's lists, which the adapter reads.
         */
        ArrayList<String> listImageUrls = new ArrayList<>();
        ArrayList<String> listTitles = new ArrayList<>();
        ArrayList<String> listRajons = new ArrayList<>();
        ArrayList<String> listArticleUrls = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The page is downloaded again on every selection; nothing is cached between
                // spinner changes.
                document = Jsoup.connect(JsoupVariables.URL_CATALOG).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").get();
                // The new filter starts from nothing; after a failed fetch the lists stay empty, so
                // the previous district's results are dropped too.
                listTitles.clear();
                listRajons.clear();
                listArticleUrls.clear();
                listImageUrls.clear();
                Log.d("CATALOG", "doInBackground");
                Elements elementsImages = document.select("div.article-intro-image > img");
                Elements elementsTitles = document.select("div.article-header > h2 > a");
                // Districts come from span.field-value matches and are paired with images and
                // titles by index, so the n-th match of each selector must belong to the same
                // entry; the shortest selection bounds the loop.
                Elements elementRajons = document.select("span.field-value");
                String rajonName;
                // Keep only the entries whose district matches the item chosen in the spinner
                for (int index = 0; index < Math.min(elementsImages.size(), Math.min(elementsTitles.size(), elementRajons.size())); index++) {
                    // The prefix is added before matching, which makes the test a substring check:
                    // for a spinner item "A", the district "A" becomes "Район: A", which contains
                    // it, so the entry is kept; a spinner item that occurs inside the prefix
                    // itself matches every entry.
                    rajonName = JsoupVariables.RAJON + elementRajons.get(index).text();
                    if (rajonName.contains(spCatalogPage.getSelectedItem().toString())) {
                        listImageUrls.add(JsoupVariables.URL_MAIN_PAGE + elementsImages.get(index).attr("src"));
                        // The article URL is the title link's href, so no separate link selector
                        // is needed.
                        listArticleUrls.add(elementsTitles.get(index).attr("href"));
                        listRajons.add(JsoupVariables.RAJON + elementRajons.get(index).text());
                        listTitles.add(elementsTitles.get(index).text());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String s) {
            // An empty result, whether nothing matched or the fetch failed, shows tvNoData; any
            // match hides it again.
            CatalogActivity.this.listImageUrls.clear();
            CatalogActivity.this.listImageUrls.addAll(listImageUrls);
            CatalogActivity.this.listTitles.clear();
            CatalogActivity.this.listTitles.addAll(listTitles);
            CatalogActivity.this.listRajons.clear();
            CatalogActivity.this.listRajons.addAll(listRajons);
            CatalogActivity.this.listArticleUrls.clear();
            CatalogActivity.this.listArticleUrls.addAll(listArticleUrls);
            if (listArticleUrls.size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
            // Setting the adapter again forces the list to bind from the refilled lists.
            rvCatalog.setAdapter(recyclerViewCatalogAdapter);
            rvCatalog.setVisibility(View.VISIBLE);
            pbCatalog.setVisibility(View.GONE);
            super.onPostExecute(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // Same adapter class and item layout as the blog page, with the district list passed where
        // descriptions go.
        recyclerViewCatalogAdapter = new RecyclerViewBlogAdapter(context, R.layout.recycler_view_blog_item, listImageUrls, listTitles, listRajons, listArticleUrls);
        layoutActivityCatalog = findViewById(R.id.layoutActivityCatalog);
        leftDrawerMenu = findViewById(R.id.activityCatalogMenu);
        rvCatalog = layoutActivityCatalog.findViewById(R.id.rvCatalogPage);
        spCatalogPage = layoutActivityCatalog.findViewById(R.id.spCatalogPage);
        pbCatalog = layoutActivityCatalog.findViewById(R.id.pbCatalogPage);
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvNoData = layoutActivityCatalog.findViewById(R.id.tvCatalogPageNoData);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);
        rvCatalog.setLayoutManager(new LinearLayoutManager(context));
        rvCatalog.setAdapter(recyclerViewCatalogAdapter);
        // No fetch starts in onCreate; loading begins only from onItemSelected, which the Spinner
        // also calls for its initial selection.
        spCatalogPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("CATALOG", spCatalogPage.getSelectedItem().toString());
                new JsoupHelperNewsForCatalogActivity().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setClickListenersToMenu();
    }

    private void setClickListenersToMenu() {
        // Only the catalog entry is highlighted and gets no listener, so tapping it does nothing.
        tvMenuCatalog.setTextColor(Color.parseColor("#FFC107"));
        tvMenuBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, BlogActivity.class);
            }
        });
        tvMenuExcursion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(JsoupVariables.URL_EXCURSION);
            }
        });
        tvMenuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, MapActivity.class);
            }
        });
        tvMenuAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, AboutUsActivity.class);
            }
        });
        tvMenuMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, MainActivity.class);
            }
        });
        tvMenuGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, GalleryActivity.class);
            }
        });
    }

    /**
     * Turns the string into a Uri and starts an ACTION_VIEW intent so the system opens it in a
     * capable app.
     */
    private void goToUrl(String s) {
        Uri uriUrl = Uri.parse(s);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

}

/*
 * Downloads the blog listing page with Jsoup and shows its articles in a RecyclerView behind a
 * progress bar. onCreate builds RecyclerViewBlogAdapter over four empty lists, binds it, and
 * starts JsoupHelperBlog. The task fills those same list objects on a background thread.
 * onPostExecute then binds the adapter again and swaps the progress bar for the list. The drawer
 * menu is wired as on the other pages, with this page's entry highlighted.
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

public class BlogActivity extends AppCompatActivity {

    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvMenuMap, tvMenuExcursion;
    Document document;
    RecyclerView rvBlog;
    ProgressBar progressBar;
    View layoutBlogActivityContent, leftDrawerMenu;
    DrawerLayout layoutActivityBlog;
    /**
     * The four lists run in parallel: position i of each describes the same article, and the
     * adapter holds them by reference, so they are filled in place rather than replaced.
     */
    ArrayList<String> listImageUrls = new ArrayList<>();
    ArrayList<String> listTitles = new ArrayList<>();
    ArrayList<String> listDescriptions = new ArrayList<>();
    ArrayList<String> listArticleUrls = new ArrayList<>();
    RecyclerViewBlogAdapter recyclerViewBlogAdapter;

    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();
    /**
     * Created once per activity; an AsyncTask instance can run execute only once, and onCreate is
     * its only caller.
     */
    JsoupHelperBlog jsoupHelperBlog = new JsoupHelperBlog();

    Context context = this;

    public class JsoupHelperBlog extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A blocking network fetch, allowed here because doInBackground runs off the main
                // thread; the fixed userAgent string is sent as the request's User-Agent header.
                document = Jsoup.connect(JsoupVariables.URL_BLOG).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").get();
                Elements elementsImages = document.select("div.article-intro-image > img");
                Elements elementsTitles = document.select("div.article-header > h2 > a");
                Elements elementsDescription = document.select("div.article-introtext > p");
                // Four independent CSS selections whose results are paired by index, so the n-th
                // image, title, intro paragraph and link are taken to belong to the same article.
                Elements elementsUrls = document.select("div.article > a");
                // The shortest selection drives the loop; image src values get the site root
                // prepended to make them absolute.
                for (int index = 0; index < Math.min(Math.min(elementsUrls.size(), elementsImages.size()),
                        Math.min(elementsTitles.size(), elementsDescription.size())); index++) {
                    listImageUrls.add(JsoupVariables.URL_MAIN_PAGE + elementsImages.get(index).attr("src"));
                    listTitles.add(elementsTitles.get(index).text());
                    listDescriptions.add(elementsDescription.get(index).text());
                    listArticleUrls.add(elementsUrls.get(index).attr("href"));
                }
            } catch (IOException e) {
                // After a failed fetch the lists keep what they held and null is still returned,
                // so onPostExecute runs and shows an empty list.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            rvBlog.setAdapter(recyclerViewBlogAdapter);
            progressBar.setVisibility(View.GONE);
            rvBlog.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        // The adapter receives the list objects themselves before anything is fetched, so it
        // starts with zero items.
        recyclerViewBlogAdapter = new RecyclerViewBlogAdapter(context, R.layout.recycler_view_blog_item, listImageUrls, listTitles, listDescriptions, listArticleUrls);
        layoutActivityBlog = findViewById(R.id.layoutActivityBlog);
        // The progress bar and the list live in the included content layout, so they are looked up
        // through it rather than the drawer.
        layoutBlogActivityContent = layoutActivityBlog.findViewById(R.id.includedActivityBlog);
        leftDrawerMenu = findViewById(R.id.activityBlogMenu);
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);
        progressBar = layoutBlogActivityContent.findViewById(R.id.pbBlogPage);
        rvBlog = layoutBlogActivityContent.findViewById(R.id.rvBlogPageArticles);
        rvBlog.setLayoutManager(new LinearLayoutManager(context));
        setClickListenersToMenu();
        // Binding now gives the RecyclerView an adapter to lay out against while the fetch is
        // still running.
        rvBlog.setAdapter(recyclerViewBlogAdapter);
        jsoupHelperBlog.execute();
    }

    public void onClickBack(View view) {
        finish();
    }

    private void setClickListenersToMenu() {
        // Only the blog entry is highlighted and left without a listener, so tapping it keeps the
        // user on this page.
        tvMenuBlog.setTextColor(Color.parseColor("#FFC107"));
        tvMenuCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, CatalogActivity.class);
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
     * Parses the string into a Uri and hands an ACTION_VIEW intent to the system, which picks the
     * app that opens it.
     */
    private void goToUrl(String s) {
        Uri uriUrl = Uri.parse(s);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

}

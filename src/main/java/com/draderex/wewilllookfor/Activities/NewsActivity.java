/*
 * Shows one news article: onCreate wires the views, reads the page path from the launching
 * Intent's "url" extra and starts a background task that downloads and parses that page with
 * Jsoup. The task fills the activity's fields (title, description, video link, main image link,
 * photo URL list) off the UI thread, and onPostExecute then copies them into the views on the UI
 * thread, so those fields are only meaningful after the task finishes. A left drawer menu opens
 * other activities or an external page, and buttons go back or play the video in a browser.
 */
package com.draderex.wewilllookfor.Activities;

import Adapters.RecyclerViewGalleryAdapter;

import Helpers.GoToActivityHelper;

import Variables.JsoupVariables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.draderex.wewilllookfor.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsActivity extends AppCompatActivity {

    //Переменные представления
    TextView tvNewsTitle, tvNewsDescription, tvPhotos, tvMenuMainPage, tvMenuCatalog,
            tvMenuBlog, tvMenuGallery, tvMenuAboutUs,
            tvMenuMap, tvMenuExcursion;
    ImageView ivMainImage;
    RecyclerView rvSVPhotos;
    RecyclerViewGalleryAdapter recyclerViewGalleryAdapter;
    ProgressBar pbSVAll;
    ScrollView svNewsActivity;
    Button bPlayVideo;

    //Представления для меню
    DrawerLayout layoutNewsActivity;
    View leftDrawerMenu;


    JsoupHelperNewsForOwnActivity jsoupHelperNewsForOwnActivity; //объект класса, наследующего AsyncTask
    Document document;
    /**
     * Only newsDescription starts non-null, as a single space, so the parsed paragraphs are
     * appended after that space; the other three stay null until parsing sets them.
     */
    String videoUrl, mainImageUrl, newsTitle, newsDescription = " "; //переменные для парсинга
    /**
     * The gallery adapter is given this same list in onCreate, and the background task appends to
     * it.
     */
    ArrayList<String> listPhotoUrls = new ArrayList<>(); //список ссылок на фотки
    String pageUrl;

    GoToActivityHelper goToActivityHelper = new GoToActivityHelper(); //Помощник, упрощающий переход на другую Activity
    /**
     * Kept as a field so the anonymous click listeners below can pass the activity to the helper.
     */
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        //Инициализация представлений
        ivMainImage = findViewById(R.id.ivNewsPageSVMainImage);
        tvNewsTitle = findViewById(R.id.tvNewsPageSVTitle);
        tvNewsDescription = findViewById(R.id.tvNewsPageSVDescription);
        tvPhotos = findViewById(R.id.tvNewsPageSVPhoto);
        tvMenuMainPage = findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = findViewById(R.id.tvHamburgerMenuAboutUs);
        leftDrawerMenu = findViewById(R.id.activityNewsMenu);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);
        rvSVPhotos = findViewById(R.id.rvNewsPageSVPhotos);
        pbSVAll = findViewById(R.id.pbSVAll);
        bPlayVideo = findViewById(R.id.bNewsPageSVPlayVideo);
        svNewsActivity = findViewById(R.id.svNewsActivity);
        layoutNewsActivity = findViewById(R.id.layoutActivityNews);


        // A span count of 2 lays the photos out two per row, so five photos fill three rows.
        rvSVPhotos.setLayoutManager(new GridLayoutManager(this, 2)); //Инициализация recyclerview c фоткой, расположение их которых - 2 в строке
        jsoupHelperNewsForOwnActivity = new JsoupHelperNewsForOwnActivity();

        //Получение ссылки на страницу новости
        pageUrl = getIntent().getStringExtra("url");
        // The adapter is created while the list is still empty; it shows the photos once the task
        // has appended them and onPostExecute sets the adapter again.
        recyclerViewGalleryAdapter = new RecyclerViewGalleryAdapter(this, listPhotoUrls);
        rvSVPhotos.setAdapter(recyclerViewGalleryAdapter);

        // Started last in onCreate, after every view and the adapter exist, because onPostExecute
        // touches all of them.
        jsoupHelperNewsForOwnActivity.execute();
        setClickListenersToMenu();

    }

    //Метод обрабатывающий нажатие кнопки "Назад"
    public void onClickBack(View view) {
        finish();
    }

    //Метод для показа видео
    public void onClickShowVideo(View view) {
        // videoUrl is set only by the background task; when no video was found the button is
        // hidden, so this runs only with a parsed link.
        Uri uriUrl = Uri.parse(videoUrl);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    //Код для работы с меню

    //Метод, обрабатывающий нажатие на кнопку меню
    public void onClickMenu(View view) {

        toggleLeftDrawer();

    }

    //Метод, устанавливающий слушателей нажатий в меню
    private void setClickListenersToMenu() {
        tvMenuMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, MainActivity.class);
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
        tvMenuCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, CatalogActivity.class);
            }
        });
        tvMenuBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, BlogActivity.class);
            }
        });
        tvMenuGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, GalleryActivity.class);
            }
        });
        tvMenuAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, AboutUsActivity.class);
            }
        });
    }

    /**
     * Opens the drawer if it is closed and closes it if it is open, so the same menu button does
     * both.
     */
    private void toggleLeftDrawer() {
        if (layoutNewsActivity.isDrawerOpen(leftDrawerMenu)) {
            layoutNewsActivity.closeDrawer(leftDrawerMenu);
        } else {
            layoutNewsActivity.openDrawer(leftDrawerMenu);
        }
    }

    /**
     * Hands the address to any app that handles ACTION_VIEW, usually a browser, instead of loading
     * it inside this activity.
     */
    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }


    //Класс JsoupHelper - класс, наследующий AsyncTask, парсящий контент новости
    public class JsoupHelperNewsForOwnActivity extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The page path from the Intent is appended to the site root, so the extra must be
                // a relative path without a leading slash.
                document = Jsoup.connect(JsoupVariables.URL_MAIN_PAGE + pageUrl).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").get();
                Element elementMainImageUrl = document.select("div.article-full-image > img").get(0);
                Elements elementsVideoUrl = document.select("div.su-youtube > iframe");
                Element elementTitle = document.select("div.article-header > h1").get(0);
                Elements elementsDescription = document.select("p");
                Elements elementsPhotoUrlsTempleNews = document.select("div.ba-image > img");
                Elements elementsPhotoUrlsOtherNews = document.select("a.su-lightbox-item");
                Log.d("CATALOG", String.valueOf(elementMainImageUrl));
                // Only the first embedded YouTube iframe is used; with none, videoUrl becomes
                // empty, which later hides the play button.
                if (elementsVideoUrl.size() > 0) {
                    videoUrl = elementsVideoUrl.get(0).attr("src");
                } else {
                    videoUrl = "";
                }
                Log.d("url!", "videoUrl" + videoUrl);
                // The two photo layouts are exclusive: if the page has, say, three div.ba-image
                // images, their three data-original values are taken and the lightbox links are
                // ignored; only with zero such images are the a.su-lightbox-item href values used.
                if (elementsPhotoUrlsTempleNews.size() > 0) {
                    for (int i = 0; i < elementsPhotoUrlsTempleNews.size(); i++) {
                        listPhotoUrls.add(elementsPhotoUrlsTempleNews.get(i).attr("data-original"));
                    }
                } else {
                    for (int i = 0; i < elementsPhotoUrlsOtherNews.size(); i++) {
                        listPhotoUrls.add(elementsPhotoUrlsOtherNews.get(i).attr("href"));
                    }
                }


                // The img src is treated as relative and prefixed with the site root to form a
                // full address for Picasso.
                mainImageUrl = JsoupVariables.URL_MAIN_PAGE + elementMainImageUrl.attr("src");
                newsTitle = elementTitle.text();
                // The last six p elements on the page are left out; with ten paragraphs, indexes 0
                // to 3 are read, and with six or fewer the loop does not run and the description
                // stays a single space.
                for (int i = 0; i < elementsDescription.size() - 6; i++) {
                    // Empty paragraphs are skipped, and each kept one is wrapped in line breaks,
                    // so consecutive paragraphs end up separated by a blank line.
                    if (elementsDescription.get(i).text().length() > 0) {
                        newsDescription = newsDescription + "\n" + elementsDescription.get(i).text() + "\n";
                    }


                }


            } catch (IOException | IndexOutOfBoundsException e) {
                // On a network or HTTP failure, or a page without the main image or header, the
                // fields keep whatever was set before the exception, so title and URLs may still
                // be null when onPostExecute runs.
                e.printStackTrace();
            }
            // The String result is not used; onPostExecute reads the activity fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            tvNewsTitle.setText(newsTitle);
            tvNewsDescription.setText(newsDescription);
            // Covers both the failure case where videoUrl was never set and the parsed case with
            // no video.
            if (videoUrl == null || videoUrl.length() == 0) {
                bPlayVideo.setVisibility(View.GONE);
            }
            // With no photos, both the grid and its heading are hidden so no empty section is
            // left.
            if (listPhotoUrls.size() == 0) {
                rvSVPhotos.setVisibility(View.GONE);
                tvPhotos.setVisibility(View.GONE);

            }

            // The logo is shown until the main image loads.
            Picasso.get().load(mainImageUrl).placeholder(R.drawable.logo).into(ivMainImage);
            // Setting the same adapter again makes the RecyclerView rebind, so URLs appended in
            // the background become visible.
            rvSVPhotos.setAdapter(recyclerViewGalleryAdapter);
            // Swaps the loading indicator for the filled article content once everything above has
            // been set.
            pbSVAll.setVisibility(View.GONE);
            svNewsActivity.setVisibility(View.VISIBLE);
            super.onPostExecute(s);
        }
    }
}

/*
 * Shows a static page inside a DrawerLayout whose side menu links to the app's other screens.
 * onCreate inflates the layout, finds the drawer and its seven menu entries, then
 * setClickListenersToMenu wires them. Five entries open activities through GoToActivityHelper, one
 * opens a web page through goToUrl, and this page's own entry is only recolored. onClickMenu
 * toggles the drawer and onClickBack closes the screen.
 */
package com.draderex.wewilllookfor.Activities;

import Helpers.GoToActivityHelper;

import Variables.JsoupVariables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draderex.wewilllookfor.R;

public class AboutUsActivity extends AppCompatActivity {

    TextView tvMenuMainPage, tvMenuCatalog, tvMenuBlog, tvMenuGallery, tvMenuAboutUs, tvMenuMap, tvMenuExcursion;
    DrawerLayout layoutActivityAboutUs;
    View leftDrawerMenu;
    GoToActivityHelper goToActivityHelper = new GoToActivityHelper();
    /**
     * Holds the activity as a Context so the anonymous listeners below can pass it on, since
     * inside them this refers to the listener.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        layoutActivityAboutUs = findViewById(R.id.layoutActivityAboutUs);
        leftDrawerMenu = findViewById(R.id.activityAboutUsMenu);
        // The lookup searches only the drawer's subtree, so views with the same id elsewhere in
        // the layout are never picked up.
        tvMenuMainPage = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMainPage);
        tvMenuCatalog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuCatalog);
        tvMenuBlog = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuBlog);
        tvMenuGallery = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuGallery);
        tvMenuAboutUs = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuAboutUs);
        tvMenuMap = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuMap);
        tvMenuExcursion = leftDrawerMenu.findViewById(R.id.tvHamburgerMenuExcursion);
        setClickListenersToMenu();
    }

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs; the view argument is ignored.
     */
    public void onClickMenu(View view) {
        toggleLeftDrawer();
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Decides open or close from the drawer's current state, always for the same leftDrawerMenu
     * view found in onCreate.
     */
    private void toggleLeftDrawer() {
        if (layoutActivityAboutUs.isDrawerOpen(leftDrawerMenu)) {
            layoutActivityAboutUs.closeDrawer(leftDrawerMenu);
        } else {
            layoutActivityAboutUs.openDrawer(leftDrawerMenu);
        }
    }

    private void setClickListenersToMenu() {
        // Only this page's entry gets the highlight color and no listener, so tapping it leaves
        // the user here.
        tvMenuAboutUs.setTextColor(Color.parseColor("#FFC107"));
        tvMenuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivityHelper.goToActivity(context, MapActivity.class);
            }
        });
        tvMenuExcursion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUrl(JsoupVariables.URL_EXCURSION);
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
     * Wraps the string in a Uri and starts an ACTION_VIEW intent, letting the system choose which
     * app opens it; if no installed app can handle it, startActivity throws
     * ActivityNotFoundException out of this method.
     */
    private void goToUrl(String s) {
        Uri uriUrl = Uri.parse(s);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

}

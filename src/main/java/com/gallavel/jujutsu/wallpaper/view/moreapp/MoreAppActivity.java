/*
 * Builds the list of other apps from the config's moreApp entries, inflating one row per entry
 * straight into the layout's ViewGroup, with no adapter. Each row shows the icon, texts, rating
 * and user count and opens a store page when tapped. An empty config list leaves the screen empty.
 */
package com.gallavel.jujutsu.wallpaper.view.moreapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.config.moreapp.AppNativeAds;
import com.gallavel.jujutsu.wallpaper.view.main.BaseActivity;

/**
 * Lists the config's other apps; a tap opens the app's store page.
 */
public class MoreAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindBackButton();
        ViewGroup list = findViewById(R.id.list);
        // getInstance never returns null, so a config without moreApp just gives no rows.
        for (final AppNativeAds app : ConfigManager.getInstance().getMoreApp()) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_more_app, list, false);
            Glide.with(this).load(app.getIconUrl()).into((ImageView) item.findViewById(R.id.img_icon));
            ((TextView) item.findViewById(R.id.tv_title)).setText(app.getTitle());
            ((TextView) item.findViewById(R.id.tv_text)).setText(app.getText());
            ((RatingBar) item.findViewById(R.id.rating)).setRating((float) app.getStars());
            ((TextView) item.findViewById(R.id.tv_users)).setText(getString(R.string.users, app.getNumberOfUser()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.getPackageName())));
                }
            });
            list.addView(item);
        }
    }
}

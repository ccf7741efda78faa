/*
 * Reads a JSON array of shop items from assets and inflates one row per item into the list. Each
 * row shows an image and a name, plus a price when the config's shop model allows it, and opens
 * the item's link when tapped. Any read or parse error is logged, and the rows already added stay.
 */
package com.gallavel.jujutsu.wallpaper.view.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.config.shopping.ShopModel;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.view.main.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Lists the shop's items from assets (Constants.SHOP_LOCAL_FILE): name, image and, when the
 * config's shop model says so, price. A tap opens the item's link.
 */
public class SellingActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        bindBackButton();
        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        // A missing shop section hides every price.
        boolean showPrice = shopModel != null && shopModel.isShowPrice();
        ViewGroup list = findViewById(R.id.list);
        try (InputStream in = getAssets().open(Constants.SHOP_LOCAL_FILE)) {
            // The whole file is read as one string and parsed as a top-level array.
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                // getString below throws when "image", "name" or "price" is missing, which ends
                // the loop; earlier rows stay and later items are skipped.
                final JSONObject item = items.getJSONObject(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_sell, list, false);
                Glide.with(this).load(item.getString("image")).into((ImageView) view.findViewById(R.id.img_item));
                ((TextView) view.findViewById(R.id.tv_name)).setText(item.getString("name"));
                TextView price = view.findViewById(R.id.tv_price);
                price.setText(item.getString("price"));
                // The price text is set even when hidden, so every row needs a "price" key.
                price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // optString gives an empty string for a missing link, not an exception.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.optString("link"))));
                    }
                });
                list.addView(view);
            }
        } catch (IOException | JSONException e) {
            // Only logged; the screen keeps whatever rows were added before the error.
            LogDebug.e(TAG, "shop: " + e.getMessage());
        }
    }
}

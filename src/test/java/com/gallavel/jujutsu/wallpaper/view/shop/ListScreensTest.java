/*
 * Robolectric tests for the more-apps list and the shop list (SellingActivity), which both fill
 * the view with id list from config. Each test counts the rows, reads the first row's text views,
 * clicks it and checks the data of the started intent. The expected counts and strings are those
 * of the config in place when each test starts, and the last test turns price display off before
 * building the shop.
 */
package com.gallavel.jujutsu.wallpaper.view.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.view.moreapp.MoreAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListScreensTest extends AppTestBase {

    /**
     * Both screens use the same list id, so one helper serves both.
     */
    private ViewGroup list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    @Test
    public void moreAppsListsConfigEntriesAndOpenStore() {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // Two config entries are expected, and clicking the first opens a store link built from
        // its package id.
        assertEquals(2, list(activity).getChildCount());
        View first = list(activity).getChildAt(0);
        assertEquals("Anime Ringtones", ((TextView) first.findViewById(R.id.tv_title)).getText());
        assertEquals("12000 users", ((TextView) first.findViewById(R.id.tv_users)).getText());
        first.performClick();
        assertEquals("market://details?id=com.gallavel.example.ringtones",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shopListsItemsWithPricesAndOpensLink() {
        SellingActivity activity = Robolectric.buildActivity(SellingActivity.class).setup().get();
        // Three shop items are expected, and the first shows its price and opens its own web link
        // when clicked.
        assertEquals(3, list(activity).getChildCount());
        View first = list(activity).getChildAt(0);
        assertEquals("$34.99", ((TextView) first.findViewById(R.id.tv_price)).getText());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_price).getVisibility());
        first.performClick();
        assertEquals("https://gallavel.example/shop/hoodie", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shopHidesPricesWhenModelSaysSo() {
        // With showPrice false, every row's tv_price must be GONE, not just the first one.
        ConfigManager.getInstance().getShopModel().setShowPrice(false);
        SellingActivity activity = Robolectric.buildActivity(SellingActivity.class).setup().get();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            assertEquals(View.GONE, list(activity).getChildAt(i).findViewById(R.id.tv_price).getVisibility());
        }
    }
}

/*
 * Starts MainActivity under Robolectric with the app's default preferences and config. It checks
 * the photo grid's paging and tap target, the update dialog, the optional header buttons, the shop
 * badge, album search and the back-key flow into the rating dialog. start waits until the toolbar
 * menu is inflated, and nextStarted runs posted main-looper work before popping the next started
 * intent. Tests that need a different state change preferences or config before calling start.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.view.fullscreen.FullscreenPhotoActivity;
import com.gallavel.jujutsu.wallpaper.view.setting.SettingActivity;
import com.gallavel.jujutsu.wallpaper.view.shop.SellingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

public class MainActivityTest extends AppTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void grantNotifications() {
        // Granted before any activity starts, in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The toolbar menu, which holds the search view, is filled after setup; waiting for it
        // keeps later lookups from finding an empty menu.
        waitFor(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size() > 0);
    }

    private Intent nextStarted() {
        // Click handlers may post their work, so the looper runs before the started-activity queue
        // is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridShowsTwentyNewestPhotosThenNextPageAtTheEnd() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.lv_photo);
        PhotoListAdapter adapter = (PhotoListAdapter) grid.getAdapter();
        // The first page shows 20 photos of the first album, yuji.
        assertEquals(20, adapter.getItemCount());

        grid.scrollToPosition(19);
        // Reaching position 19 loads the next page, which brings the count to 24.
        waitFor(() -> adapter.getItemCount() == 24);

        grid.scrollToPosition(0);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(FullscreenPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("yuji", ((Album) intent.getParcelableExtra("album")).getName());
        // Newest first: the first photo of yuji's is the one dated last.
        assertEquals("file:///android_asset/photos/yuji_24.png", intent.getStringExtra("click_signature"));
    }

    @Test
    public void updateDialogOpensStoreOnUpdateNow() throws Exception {
        start();
        // With default preferences, the update dialog is shown on start under the tag "update".
        DialogFragment update = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "Update now" opens the store's market URI for this package.
        assertEquals("market://details?id=com.gallavel.jujutsu.wallpaper", nextStarted().getData().toString());
    }

    @Test
    public void noUpdateDialogWhenNotificationsAreOff() throws Exception {
        // Turning off update notifications before start suppresses the dialog.
        SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", false);
        start();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void optionalButtonsFollowConfigAndOpenTargets() throws Exception {
        start();
        // The default config enables all three buttons; each click below opens its own target.
        for (int id : new int[]{R.id.btn_youtube, R.id.btn_fb_like, R.id.btn_shopping}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.btn_youtube).performClick();
        assertEquals("https://www.youtube.com/@gallavel-example", nextStarted().getData().toString());
        activity.findViewById(R.id.btn_fb_like).performClick();
        assertEquals("https://www.facebook.com/gallavel.example", nextStarted().getData().toString());
        activity.findViewById(R.id.btn_shopping).performClick();
        assertEquals(SellingActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btn_hamburger).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void optionalButtonsHideWhenDisabled() throws Exception {
        // Disabled in the config singleton before start, so the screen reads these buttons as
        // hidden.
        ConfigManager.getInstance().getFanpage().setEnable(false);
        ConfigManager.getInstance().getShopModel().setEnable(false);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_fb_like).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_shopping).getVisibility());
        // Resumes two to five reach the fifth resume, where the badge would appear if the shop
        // were enabled.
        for (int resume = 2; resume <= 5; resume++) {
            controller.pause().resume();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_gif_shop).getVisibility());
    }

    @Test
    public void shopBadgeShowsOnFifthResumeOnly() throws Exception {
        start();
        // Resumes two to four leave the badge hidden; the fifth shows it, and tapping it opens the
        // shop.
        for (int resume = 2; resume <= 4; resume++) {
            controller.pause().resume();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.btn_gif_shop).getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_gif_shop).getVisibility());
        activity.findViewById(R.id.btn_gif_shop).performClick();
        assertEquals(SellingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchFiltersAlbumsAndTapSelectsTab() throws Exception {
        start();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        RecyclerView albums = activity.findViewById(R.id.lv_album);
        // The Filter's worker thread runs performFiltering: it must leave the shown list alone.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) albums.getAdapter()).getFilter(), "Nob");
        assertEquals(4, albums.getAdapter().getItemCount());
        search.setQuery("Nob", false);
        // "Nob" leaves one album, nobara, and tapping it selects pager page 2, its place in the
        // tab order.
        waitFor(() -> albums.getAdapter().getItemCount() == 1 && albums.getChildCount() == 1);
        albums.getChildAt(0).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void firstBackOnlyMarksFirstExit() throws Exception {
        // The update dialog is off so it cannot be taken for another dialog. With first_time
        // unset, the first back finishes at once, sets first_time and shows no dialog.
        SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", false);
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("first_time"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private RatingBar backToRatingDialog() throws Exception {
        // With first_time already set, back shows the rating dialog and the screen stays open.
        SharedPreferenceUtil.getInstance().putBoolean("first_time", true);
        SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", false);
        start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        return dialog.findViewById(R.id.rating_bar);
    }

    @Test
    public void fiveStarsOpenStoreAndStopAsking() throws Exception {
        // setRating reaches the dialog's listener like a user tap: five stars reach the store and
        // set never_show_rate_app.
        backToRatingDialog().setRating(5);
        assertEquals("market://details?id=com.gallavel.jujutsu.wallpaper", nextStarted().getData().toString());
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app"));
    }

    @Test
    public void twoStarsOpenFeedbackMailAndStopAsking() throws Exception {
        backToRatingDialog().setRating(2);
        // Two stars start a chooser whose inner intent is the mailto to the support address.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.email), mail.getData().toString());
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app"));
    }

    @Test
    public void notNowClosesScreen() throws Exception {
        backToRatingDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work posted by the click before the checks; "not now" closes the screen
        // without setting never_show_rate_app.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app"));
    }
}

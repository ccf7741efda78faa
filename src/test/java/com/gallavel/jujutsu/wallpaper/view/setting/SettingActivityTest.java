/*
 * Robolectric tests drive the settings screen through its views: each test builds an activity,
 * clicks rows, lets the main looper run queued work, and then checks shared preferences, added
 * dialog fragments or the intent that was started. Row visibility follows the ConfigManager
 * singleton, so a test changes that state and rebuilds the activity for the new values to be seen.
 * The dark-mode test keeps a main screen open beside settings to check that choosing a theme
 * recreates it.
 */
package com.gallavel.jujutsu.wallpaper.view.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.view.main.MainActivity;
import com.gallavel.jujutsu.wallpaper.view.moreapp.MoreAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingActivityTest extends AppTestBase {
    private SettingActivity activity;

    /**
     * setup() runs the activity through create, start and resume, and this replaces the shared
     * field, so the helpers below always act on the newest instance.
     */
    private void start() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Idling the main looper lets posted work such as dialogs and intents finish before checking.
     * The result is the next started intent, or null if none was started, and each call consumes
     * one intent from the shadow's queue.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsFollowConfig() {
        start();
        for (int id : new int[]{R.id.row_setting_notify_update, R.id.row_setting_fb, R.id.row_setting_youtube,
                R.id.row_setting_shopping, R.id.row_setting_moreapp, R.id.row_moreapp_shop_fb}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        assertEquals(activity.getString(R.string.light), ((TextView) activity.findViewById(R.id.tv_display_mode)).getText());

        // These config changes come after the first start, so only the second start sees them.
        ConfigManager.getInstance().getUpdate().setEnable(false);
        ConfigManager.getInstance().getFanpage().setEnable(false);
        ConfigManager.getInstance().getShopModel().setEnable(false);
        ConfigManager.getInstance().getMoreApp().clear();
        start();
        // With update, fanpage, shop and more apps turned off, the rows tied to them, including
        // the notify-update underline, must be GONE. The YouTube row has no such switch here and
        // stays visible.
        for (int id : new int[]{R.id.row_setting_notify_update, R.id.underline_notify_update, R.id.row_setting_fb,
                R.id.row_setting_shopping, R.id.row_setting_moreapp, R.id.row_moreapp_shop_fb}) {
            assertEquals(View.GONE, visibility(id));
        }
        assertEquals(View.VISIBLE, visibility(R.id.row_setting_youtube));
    }

    @Test
    public void switchAndRowToggleUpdateNotifications() {
        start();
        Switch notify = activity.findViewById(R.id.swt_notify);
        // The getBoolean defaults below are the opposite of the expected value, so a missing key
        // fails the assert. The switch and the whole row both write "update_app_noti", and
        // clicking the row also re-checks the switch.
        assertTrue(notify.isChecked());
        notify.performClick();
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true));
        click(R.id.row_setting_notify_update);
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", false));
        assertTrue(notify.isChecked());
    }

    @Test
    public void darkModeIsStoredAndOpenScreensRebuild() {
        // Main is built first so it is already open when the theme changes, and assertNotSame then
        // shows that its controller now holds a recreated instance.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity oldMain = main.get();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = setting.get();
        click(R.id.row_setting_display);
        DialogFragment modes = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("display_mode");
        ((AlertDialog) modes.getDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();

        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("theme_dark"));
        assertEquals(activity.getString(R.string.dark),
                ((TextView) setting.get().findViewById(R.id.tv_display_mode)).getText());
        assertNotSame(oldMain, main.get());
        // Resolving bgColor on the recreated main screen's theme checks that it now uses the dark
        // palette value.
        TypedValue background = new TypedValue();
        main.get().getTheme().resolveAttribute(R.attr.bgColor, background, true);
        assertEquals(0xFF212121, background.data);
    }

    @Test
    public void rowsOpenTheirTargets() {
        start();
        // Feedback is started as a wrapping intent, so the mail intent is read from EXTRA_INTENT.
        // Its data is "mailto:" plus the email string resource, and the rate and share links both
        // carry the app's package id.
        Intent feedback = click(R.id.row_setting_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.email), feedback.getDataString());
        assertEquals("market://details?id=com.gallavel.jujutsu.wallpaper", click(R.id.row_setting_rate).getDataString());
        assertTrue(click(R.id.row_setting_share).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("store/apps/details?id=com.gallavel.jujutsu.wallpaper"));
        assertEquals(activity.getString(R.string.privacy_policy), click(R.id.row_setting_privacy).getDataString());
        assertEquals(ConfigManager.getInstance().getFanpage().getLink(), click(R.id.row_setting_fb).getDataString());
        assertEquals(ConfigManager.getInstance().getYoutubeUrl(), click(R.id.row_setting_youtube).getDataString());
        assertEquals(MoreAppActivity.class.getName(), click(R.id.row_setting_moreapp).getComponent().getClassName());
        assertEquals(EffectActivity.class.getName(), click(R.id.row_setting_parallax).getComponent().getClassName());
    }

    @Test
    public void aboutAndDisclaimerOpenDialogs() {
        start();
        // Each dialog is found by its fragment tag. The back button must finish the activity.
        click(R.id.row_setting_about);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("app_info"));
        click(R.id.row_setting_disclaimer);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("disclaimer"));
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }
}

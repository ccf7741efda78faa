/*
 * Settings screen. onCreate binds the views, shows or hides optional rows according to values from
 * ConfigManager, and labels the saved light or dark choice. Each row click, dispatched through the
 * generated view binder, opens a screen, a dialog or a MenuUtil action. The update-notification
 * preference is stored under "update_app_noti" and is written both by the switch's change listener
 * and by the row click. Picking a display mode saves "theme_dark", notifies ThemeChangeObservable
 * observers and recreates the activity so the screen is rebuilt.
 */
package com.gallavel.jujutsu.wallpaper.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.config.fanpage.Fanpage;
import com.gallavel.jujutsu.wallpaper.config.shopping.ShopModel;
import com.gallavel.jujutsu.wallpaper.config.update.UpdateModel;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.util.menu.MenuUtil;
import com.gallavel.jujutsu.wallpaper.view.dialog.DisplayModeDialog;
import com.gallavel.jujutsu.wallpaper.view.main.BaseActivity;
import com.gallavel.jujutsu.wallpaper.view.observables.ThemeChangeObservable;
import com.otaku.ad.waterfall.AdsManager;

public class SettingActivity extends BaseActivity {

    private Context mContext;

    /**
     * Assigned by the generated binder during ButterKnife.bind; its unbinder sets it back to null.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swt_notify)
    Switch mSwtNotifyUpdate;

    /**
     * Uses the runtime class's simple name as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        setContentView(R.layout.activity_setting);
        // Must follow setContentView because the binder looks up required views in the inflated
        // layout, and any missing id makes it throw.
        ButterKnife.bind(this);

        // A null update model or a disabled one hides both the notify row and its divider.
        UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
        if (updateModel != null && updateModel.isEnable()) {
            findViewById(R.id.row_setting_notify_update).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_notify_update).setVisibility(View.VISIBLE);
            // The default is true, so notifications count as on until the user turns them off.
            boolean isNotify = SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true);
            // The checked state is restored before the listener is attached, so restoring it does
            // not write the preference back.
            mSwtNotifyUpdate.setChecked(isNotify);
            mSwtNotifyUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", isChecked);
                }
            });
        } else {
            findViewById(R.id.row_setting_notify_update).setVisibility(View.GONE);
            findViewById(R.id.underline_notify_update).setVisibility(View.GONE);
        }

        Fanpage fanpage = ConfigManager.getInstance().getFanpage();

        if (fanpage != null && fanpage.isEnable()) {
            findViewById(R.id.row_setting_fb).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_fb).setVisibility(View.GONE);
            findViewById(R.id.underline_fb).setVisibility(View.GONE);
        }

        // Only a null URL hides the row; no other check is made on the value.
        if (ConfigManager.getInstance().getYoutubeUrl() != null) {
            findViewById(R.id.row_setting_youtube).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_youtube).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_youtube).setVisibility(View.GONE);
            findViewById(R.id.underline_youtube).setVisibility(View.GONE);
        }

        ShopModel shopModel = ConfigManager.getInstance().getShopModel();

        if (shopModel != null && shopModel.isEnable()) {
            findViewById(R.id.row_setting_shopping).setVisibility(View.VISIBLE);
            findViewById(R.id.underline_shop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_shopping).setVisibility(View.GONE);
            findViewById(R.id.underline_shop).setVisibility(View.GONE);
        }
        // getMoreApp must return a non-null list, because size is read without a null check.
        if (ConfigManager.getInstance().getMoreApp().size() > 0) {
            findViewById(R.id.row_setting_moreapp).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.row_setting_moreapp).setVisibility(View.GONE);
        }

        // Runs after the three rows above have their visibility set. When fb, shopping and
        // more-apps are all GONE, the enclosing group is hidden too; otherwise it keeps the
        // visibility from the layout.
        if (findViewById(R.id.row_setting_fb).getVisibility() == View.GONE
                && findViewById(R.id.row_setting_shopping).getVisibility() == View.GONE
                && findViewById(R.id.row_setting_moreapp).getVisibility() == View.GONE) {
            findViewById(R.id.row_moreapp_shop_fb).setVisibility(View.GONE);
        }
        // A stored true shows the dark label; any other result shows the light label.
        if (SharedPreferenceUtil.getInstance().getBoolean("theme_dark")) {
            ((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.dark));
        } else {
            ((TextView) findViewById(R.id.tv_display_mode)).setText(getString(R.string.light));
        }
    }

    @OnClick(R.id.btn_back)
    public void OnBtnBackClick() {
        // Closes only this screen; onDestroy below adds nothing beyond the base class.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume rather than once in onCreate, so the banner request repeats
        // whenever the screen returns to the foreground.
        AdsManager.getInstance().showBanner(this, findViewById(R.id.banner));
    }

    @OnClick(R.id.row_setting_parallax)
    public void settingParallaxEffect() {
        startActivity(new Intent(this, EffectActivity.class));
    }

    @OnClick(R.id.row_setting_display)
    public void settingDisplayMode() {
        // The dialog reports the chosen mode through this listener, and any mode other than
        // DARK_MODE is stored as light.
        new DisplayModeDialog(new DisplayModeDialog.Listener() {
            @Override
            public void OnDisplayMode(int mode) {
                if (mode == DisplayModeDialog.DARK_MODE) {
                    LogDebug.i(TAG, "dark_mode");
                    SharedPreferenceUtil.getInstance().putBoolean("theme_dark", true);
                } else {
                    SharedPreferenceUtil.getInstance().putBoolean("theme_dark", false);
                }
                // Observers are notified after the flag is saved, so they read the new value.
                // recreate then reruns onCreate, which picks the label from that flag.
                ThemeChangeObservable.getInstance().notifyChanged();
                recreate();
            }
        }).show(this.getSupportFragmentManager(), "display_mode");
    }

    @OnClick(R.id.row_setting_shopping)
    public void settingShopping() {
        // A MenuUtil is obtained with this activity as its context on each click, and the action
        // itself runs there.
        MenuUtil.getInstance(SettingActivity.this).shopping();
    }

    @OnClick(R.id.row_setting_moreapp)
    public void settingMoreApp() {
        MenuUtil.getInstance(SettingActivity.this).moreApp();
    }

    @OnClick(R.id.row_setting_youtube)
    public void settingYoutub() {
        MenuUtil.getInstance(SettingActivity.this).ytb();
    }

    @OnClick(R.id.row_setting_fb)
    public void settingFb() {
        MenuUtil.getInstance(SettingActivity.this).fb();
    }

    @OnClick(R.id.row_setting_feedback)
    public void settingFeedback() {
        MenuUtil.getInstance(SettingActivity.this).feedback();
    }

    @OnClick(R.id.row_setting_rate)
    public void settingRating() {
        MenuUtil.getInstance(SettingActivity.this).rate();
    }

    @OnClick(R.id.row_setting_share)
    public void settingSharing() {
        MenuUtil.getInstance(SettingActivity.this).share();
    }

    @OnClick(R.id.row_setting_about)
    public void settingAbout() {
        // about and disclaimer also receive the activity as an argument, unlike the other menu
        // actions.
        MenuUtil.getInstance(SettingActivity.this).about(SettingActivity.this);
    }

    @OnClick(R.id.row_setting_privacy)
    public void settingPrivacy() {
        MenuUtil.getInstance(SettingActivity.this).privacyPolicy();
    }

    @OnClick(R.id.row_setting_disclaimer)
    public void settingDisclaimer() {
        MenuUtil.getInstance(SettingActivity.this).disclaimer(SettingActivity.this);
    }

    @OnClick(R.id.row_setting_premium)
    public void settingBuyPremium() {

    }

    @OnClick(R.id.row_setting_notify_update)
    public void settingNotifyUpdate() {
        // Toggles the same key the switch writes, with the same default of true as onCreate; for
        // example, a stored true becomes false.
        boolean isNotify = SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true);
        SharedPreferenceUtil.getInstance().putBoolean("update_app_noti", !isNotify);
        // setChecked fires the switch's listener when the state changes, which writes the same
        // value again, so the preference and the switch stay in step.
        mSwtNotifyUpdate.setChecked(!isNotify);
    }
}

/*
 * Runs the app's main screen in a full-screen window, with one pager page per album, each a photo
 * grid, plus a tab strip, a searchable row of album entries, and optional YouTube, fan page and
 * shopping buttons. onCreate binds the views and reads ConfigManager to decide which buttons show
 * and whether to offer an update. It then loads the album list once from DBHelper and gives that
 * same list to the pager and to AlbumAdapter, so a tapped entry's list index is also its page
 * number. onResume counts openings to decide when the animated shop button appears, and
 * onBackPressed either finishes or shows a rating dialog depending on two stored flags.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.config.fanpage.Fanpage;
import com.gallavel.jujutsu.wallpaper.config.shopping.ShopModel;
import com.gallavel.jujutsu.wallpaper.config.update.UpdateModel;
import com.gallavel.jujutsu.wallpaper.core.database.DBHelper;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.util.AppInfoUtil;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.util.menu.MenuUtil;
import com.gallavel.jujutsu.wallpaper.view.dialog.AppUpdateDialog;
import com.gallavel.jujutsu.wallpaper.view.setting.SettingActivity;
import com.gallavel.jujutsu.wallpaper.view.support.rating.FiveStarsDialog;
import com.gallavel.jujutsu.wallpaper.view.support.rating.NegativeReviewListener;
import com.gallavel.jujutsu.wallpaper.view.support.rating.NeverRateAppListener;
import com.gallavel.jujutsu.wallpaper.view.support.rating.NotNowListener;
import com.gallavel.jujutsu.wallpaper.view.support.rating.ReviewListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_gif_premium)
    ImageView mBtnGifPremium;
    @BindView(R.id.btn_gif_shop)
    ImageView mBtnGifShop;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tab_bar)
    SmartTabLayout mTabBar;

    private SearchView mSearchView;
    /**
     * Latest search text; the delayed filter reads it when it runs, not when it was posted.
     */
    private String mQueryString = "";
    private AlbumAdapter mAdapter;
    /**
     * Registered while the activity is being constructed, as the activity result API requires
     * registration before the activity starts; the grant result is ignored.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        });
    private void askNotificationPermission() {
        // Chỉ chạy logic này trên Android 13 trở lên
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // If the system says a rationale should be shown, which it typically does after an
                // earlier denial, no request is made at all, so a user who declined once is not
                // asked again from here.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must follow setContentView: the binder looks each view up in the inflated layout and
        // throws if a required one is missing.
        ButterKnife.bind(this);
        askNotificationPermission();

        AdsManager.getInstance().showBanner(this, findViewById(R.id.banner));

        // This is the same view the binder already stored in mToolbar.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        UpdateModel updateModel = ConfigManager.getInstance().getUpdate();
        if (updateModel != null && updateModel.isEnable()) {
            int currentVersion = AppInfoUtil.getVersionCode(this);
            long buildVersion = updateModel.getVersionCode();
            // Compares the installed version code with the configured one, the int widened to
            // long; installed 12 and configured 15 shows the dialog, while 15 and 15 does not.
            boolean checkVersion = currentVersion < buildVersion;
            // The preference defaults to true, so the dialog keeps showing until something stores
            // false under that key.
            if (checkVersion && SharedPreferenceUtil.getInstance().getBoolean("update_app_noti", true)) {
                new AppUpdateDialog(updateModel, new AppUpdateDialog.Listener() {
                    @Override
                    public void OnUpdateNow() {
                        // Update now goes through MenuUtil's rate action.
                        MenuUtil.getInstance(mContext).rate();
                    }
                }).show(getSupportFragmentManager(), "update");
            }
        }
        // Only a null URL hides the YouTube button, while the fan page and shopping buttons below
        // each need a non-null, enabled config entry.
        if (ConfigManager.getInstance().getYoutubeUrl() != null) {
            findViewById(R.id.btn_youtube).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_youtube).setVisibility(View.GONE);
        }
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        if (fanpage != null && fanpage.isEnable()) {
            findViewById(R.id.btn_fb_like).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb_like).setVisibility(View.GONE);
        }

        ShopModel shopModel = ConfigManager.getInstance().getShopModel();
        if (shopModel != null && shopModel.isEnable()) {
            findViewById(R.id.btn_shopping).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_shopping).setVisibility(View.GONE);
        }

        // One list object feeds both the pager and the album strip, and the click handler below
        // relies on their order matching.
        ArrayList<Album> albums = DBHelper.getInstance().getAllAlbum();
        LogDebug.i(TAG, "albums_size: " + albums.size());
        mPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), albums));
        // The search filters this strip of album covers; tapping one selects its tab.
        mAdapter = new AlbumAdapter(this, albums, new AlbumAdapter.Listener() {
            @Override
            public void OnItemClick(Album album) {
                // indexOf finds the album by equals in the pager's own list, so the index is its
                // page; an album not in the list gives -1.
                mPager.setCurrentItem(albums.indexOf(album));
            }
        });
        ((RecyclerView) findViewById(R.id.lv_album)).setAdapter(mAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection, whether by swipe, tab or strip tap, asks AdsManager for a
                // popup; both callbacks are empty, so nothing here reacts to whether the ad showed
                // or closed.
                AdsManager.getInstance().showPopup(MainActivity.this, new PopupAdsListener() {
                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void OnShowFail() {

                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Attached after the pager has its adapter, whose page titles become the tab labels.
        mTabBar.setViewPager(mPager);

    }

    /**
     * Reached through the binder's debouncing listener on btn_fb_like; the next two handlers are
     * wired the same way.
     */
    @OnClick(R.id.btn_fb_like)
    public void OnFacebookLikeClick() {
        MenuUtil.getInstance(this).fb();
    }
    @OnClick(R.id.btn_shopping)
    public void OnBtnShoppingClick() {
        MenuUtil.getInstance(this).shopping();
    }

    @OnClick(R.id.btn_youtube)
    public void OnYoutubeClick() {
        MenuUtil.getInstance(this).ytb();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search item's action view must be a SearchView in the menu resource, or this cast
        // fails.
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.requestFocus();
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit filters at once, and returning false leaves the SearchView's default
                // submit handling in place.
                mAdapter.getFilter().filter(query);
                LogDebug.i(TAG, "onQueryTextSubmit: " + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mQueryString = newText;
                // A fresh Handler on the UI thread's looper is made for each change, and each
                // posts its own filter 400 ms later; because the runnable reads mQueryString when
                // it fires, typing "n" then "na" quickly runs two filters, both for "na".
                Handler handler = new Handler();
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.getFilter().filter(mQueryString);
                    }
                }, 400);
                LogDebug.i(TAG, "onQueryTextChange: " + newText);
                return false;
            }
        });
        return true;
    }

    @OnClick(R.id.btn_hamburger)
    public void startSettingActivity() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @OnClick(R.id.btn_gif_premium)
    public void gifPremiumClicked() {
    }

    @OnClick(R.id.btn_gif_shop)
    public void gifShopClicked() {
        // Goes to the same MenuUtil action as the shopping button.
        MenuUtil.getInstance(this).shopping();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's home or up item and opens the same settings screen as
        // the hamburger button; other items fall through to the superclass.
        if (id == android.R.id.home) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count goes up on every resume, including returns from settings or the fullscreen
        // viewer, not only on launch.
        ConfigManager.getInstance().increaseOpenCount();
        LogDebug.i(TAG, "onResume_" + ConfigManager.getInstance().getOpenCount());
        // The animated shop button shows only when the count is a multiple of 5 and the shop entry
        // is enabled: counts 5 and 10 show it, while 6 through 9 hide it.
        if (ConfigManager.getInstance().getOpenCount() % 5 == 0) {
            ShopModel model = ConfigManager.getInstance().getShopModel();
            if (model != null && model.isEnable()) {
                mBtnGifShop.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .centerCrop();

                // Loads the bundled drawable as an animated GIF, cropped to fill the button.
                Glide.with(this)
                        .asGif()
                        .load(R.drawable.gif_shop)
                        .apply(options)
                        .into(mBtnGifShop);
            } else {
                mBtnGifShop.setVisibility(View.GONE);
            }

        } else {
            mBtnGifShop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A stored never_show_rate_app flag means back simply closes the screen.
        if (SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app", false)) {
            finish();
        } else {
            // first_time stays false until the first back press that reaches here, which stores it
            // and finishes; only later back presses show the rating dialog.
            if (SharedPreferenceUtil.getInstance().getBoolean("first_time", false)) {
                FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this,getResources().getString(R.string.email));
                fiveStarsDialog.setRateText(getResources().getString(R.string.rate_dialog_content))
                        .setTitle(getResources().getString(R.string.rate_dialog_title))
                        .setForceMode(true)
                        .setStarColor(Color.parseColor("#FFD600"))
                        .setReviewListener(new ReviewListener() {
                            // Both review outcomes set never_show_rate_app, so any completed
                            // rating stops the prompt on later back presses; the activity is not
                            // finished from these listeners.
                            @Override
                            public void onReview(int rating) {
                                LogDebug.i(TAG, "onReview");
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            }
                        })
                        .setNegativeReviewListener(new NegativeReviewListener() {
                            @Override
                            public void onNegativeReview(int rating) {
                                LogDebug.i(TAG, "onNegativeReview");
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                            }
                        })
                        .setNeverRateAppListener(new NeverRateAppListener() {
                            @Override
                            public void OnNeverRateApp() {
                                // Choosing never also stores the flag, with the same effect.
                                SharedPreferenceUtil.getInstance().putBoolean("never_show_rate_app", true);
                                LogDebug.i(TAG, "setNeverRateAppListener");
                            }
                        })
                        .setNotNowListener(new NotNowListener() {
                            @Override
                            public void OnNotNowReview() {
                                // Only this choice finishes the activity, and the flags stay as
                                // they are, so the dialog appears again on the next back press.
                                finish();
                            }
                        })
                        .setUpperBound(4)
                        .showAfter(0);
            } else {
                SharedPreferenceUtil.getInstance().putBoolean("first_time", true);
                finish();
            }
        }
    }


}

/*
 * Runs the app menu's actions: showing the info and disclaimer dialogs, and starting intents for
 * the fan page, YouTube link, feedback email, store rating, sharing, privacy policy and in-app
 * screens. One shared instance keeps the Context from the first getInstance call, and every intent
 * is started from that stored Context. The dialog methods need the calling FragmentActivity for
 * its fragment manager. The fan page and YouTube URLs are read from ConfigManager at call time.
 */
package com.gallavel.jujutsu.wallpaper.util.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.config.fanpage.Fanpage;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.view.dialog.AppInfoDialog;
import com.gallavel.jujutsu.wallpaper.view.dialog.DisclaimerDialog;
import com.gallavel.jujutsu.wallpaper.view.moreapp.MoreAppActivity;
import com.gallavel.jujutsu.wallpaper.view.shop.SellingActivity;

public class MenuUtil {
    private final String TAG = getClass().getSimpleName();
    private static MenuUtil instance;
    private Context mContext;

    private MenuUtil(Context context) {
        mContext = context;
    }

    /**
     * Lazily builds the single instance; later calls return it unchanged and do not use their
     * context argument.
     */
    public static MenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MenuUtil(context);
        }
        return instance;
    }

    /**
     * The tag lets the fragment manager find the shown dialog by name.
     */
    public void about(FragmentActivity activity) {
        AppInfoDialog infoDlg = new AppInfoDialog();
        infoDlg.show(activity.getSupportFragmentManager(), "app_info");
    }


    public void disclaimer(FragmentActivity activity) {
        DisclaimerDialog disclaimerDlg = new DisclaimerDialog();
        disclaimerDlg.show(activity.getSupportFragmentManager(), "disclaimer");
    }

    public void fb() {
        // Stays null when no fan page is configured, in which case the view intent is started with
        // no data.
        Uri fb = null;
        Fanpage fp = ConfigManager.getInstance().getFanpage();
        if (fp != null) {
            fb = Uri.parse(fp.getLink());
            LogDebug.i(TAG, "fb-link: " + fp.getLink());
        } else {
            LogDebug.i(TAG, "fb-link null");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, fb);
        mContext.startActivity(intent);
    }

    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto Uri limits handlers to email apps, and the chooser lists
        // them under the feedback title.
        intent.setData(Uri.parse("mailto:" + mContext.getString(R.string.email)));
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.feedback_title)));
    }

    public void moreApp() {
        Intent intent = new Intent(mContext, MoreAppActivity.class);
        mContext.startActivity(intent);
    }

    public void privacyPolicy() {
        Intent privacy_policy = new Intent(Intent.ACTION_VIEW, Uri
                .parse(mContext.getString(R.string.privacy_policy)));
        mContext.startActivity(privacy_policy);
    }

    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // If no app handles the market scheme, the store's web details page for the same package
        // id opens instead.
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + mContext.getPackageName())));
        }
    }

    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The text is the share message followed by the store link for this package; no chooser is
        // wrapped around the intent.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                mContext.getString(R.string.message_share)
                        + " http://play.google.com/store/apps/details?id="
                        + mContext.getPackageName());
        sendIntent.setType("text/plain");
        mContext.startActivity(sendIntent);
    }

    public void shopping() {
        Intent intent = new Intent(mContext, SellingActivity.class);
        mContext.startActivity(intent);
    }

    public void ytb() {
        // Null when ConfigManager has no YouTube URL, in which case the view intent carries no
        // data.
        Uri uri = null;
        String ytb = ConfigManager.getInstance().getYoutubeUrl();
        if (ytb != null) {
            uri = Uri.parse(ytb);
            LogDebug.i(TAG, "ytb-link: " + ytb);
        } else {
            LogDebug.i(TAG, "ytb-link null");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

}

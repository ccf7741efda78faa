/*
 * Builds and shows a five-star rating dialog, with options set through chained setters that each
 * return the same instance. showAfter counts its calls in private preferences and calls show once
 * the count reaches the threshold. show builds the AlertDialog, keeps it in mDialog and registers
 * this object as the rating bar's listener. A rating change dismisses that dialog, sends the user
 * to the store or to a feedback email depending on mUpperBound, and then notifies the matching
 * listener. The neutral and negative buttons only notify their listeners, and every listener is
 * optional and checked for null before use.
 */
package com.gallavel.jujutsu.wallpaper.view.support.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.util.menu.MenuUtil;

/**
 * Asks for a rating with five stars. A rating at or above the upper bound opens the store page, a
 * lower one a feedback email to the support address; "never" and "not now" are reported too.
 */
public class FiveStarsDialog implements RatingBar.OnRatingBarChangeListener {
    /**
     * Private preferences file that holds the request counter; KEY_ASKED is the only key written
     * to it.
     */
    private static final String PREF_NAME = "five_stars_dialog";
    private static final String KEY_ASKED = "asked";
    private final Context mContext;
    private final String mSupportEmail;
    private String mTitle;
    private String mRateText;
    private boolean mForceMode;
    private int mStarColor;
    /**
     * With the default of 4, ratings of 4 and 5 go to the store and ratings of 0 to 3 go to the
     * email.
     */
    private int mUpperBound = 4;
    private ReviewListener mReviewListener;
    private NegativeReviewListener mNegativeReviewListener;
    private NeverRateAppListener mNeverRateAppListener;
    private NotNowListener mNotNowListener;
    private AlertDialog mDialog;

    public FiveStarsDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
    }

    public FiveStarsDialog setRateText(String rateText) {
        mRateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * In force mode the dialog closes only through a choice: no back key, no touch outside.
     */
    public FiveStarsDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        mStarColor = starColor;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        mReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        mNegativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        mNeverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        mNotNowListener = listener;
        return this;
    }

    /**
     * The lowest rating that counts as a review and goes to the store.
     */
    public FiveStarsDialog setUpperBound(int upperBound) {
        mUpperBound = upperBound;
        return this;
    }

    /**
     * Counts this request and shows the dialog once it has been asked for more than the given
     * number of times before (0: at once).
     */
    public void showAfter(int numberOfAccess) {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The counter is written before the check and never reset here, so once the threshold is
        // reached, every later call shows the dialog again. With 2, for example, the first two
        // calls see 0 and 1 and skip, and the third sees 2 and shows.
        int asked = pref.getInt(KEY_ASKED, 0);
        pref.edit().putInt(KEY_ASKED, asked + 1).apply();
        if (asked >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        // Inflated without a parent because setView on the builder attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_five_stars, null);
        ((TextView) view.findViewById(R.id.tv_rate_text)).setText(mRateText);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        ratingBar.setOnRatingBarChangeListener(this);
        // Kept in a field because onRatingChanged must dismiss it; the rating bar is local to this
        // method, so it cannot report a change before the dialog exists.
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(view)
                .setCancelable(!mForceMode)
                .setNeutralButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNeverRateAppListener != null) mNeverRateAppListener.OnNeverRateApp();
                    }
                })
                .setNegativeButton(R.string.rate_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mNotNowListener != null) mNotNowListener.OnNotNowReview();
                    }
                })
                .create();
        // setCancelable covers only the back key; touches outside need this separate call.
        mDialog.setCanceledOnTouchOutside(!mForceMode);
        mDialog.show();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 counts as 3 and, with the default bound, goes to the email.
        // fromUser is not checked, so a setRating call from code lands here too.
        int stars = (int) rating;
        mDialog.dismiss();
        if (stars >= mUpperBound) {
            // Opening the store is delegated to MenuUtil's singleton; the listener gets the
            // whole-star count afterwards.
            MenuUtil.getInstance(mContext).rate();
            if (mReviewListener != null) mReviewListener.onReview(stars);
        } else {
            // ACTION_SENDTO with a mailto URI addresses the support mailbox and limits targets to
            // email handlers; the subject reuses the dialog title.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
            email.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            mContext.startActivity(Intent.createChooser(email, mContext.getString(R.string.feedback_title)));
            if (mNegativeReviewListener != null) mNegativeReviewListener.onNegativeReview(stars);
        }
    }
}

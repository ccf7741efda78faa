/*
 * Connects SettingActivity's views for ButterKnife. bind looks up the toolbar and the notify
 * switch and stores them in the activity's fields. It then attaches a click listener to the back
 * button and to each settings row, and each listener forwards to one activity method. The
 * looked-up row views are kept in an InnerUnbinder, which bind returns. Calling unbind on it
 * clears the two activity fields and detaches every listener, and a second unbind on the same
 * unbinder throws.
 */
package com.gallavel.jujutsu.wallpaper.view.setting;

import android.view.View;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gallavel.jujutsu.wallpaper.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  /**
   * Kept as a separate protected step so a subclass can return its own InnerUnbinder subtype; bind
   * fills in whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each row view found below can be stored on
    // it and detached later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and the quoted description names the
    // field in that failure. castView then converts the view to the field's declared type.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mSwtNotifyUpdate = finder.castView(finder.findRequiredView(source, R.id.swt_notify, "field 'mSwtNotifyUpdate'"), R.id.swt_notify, "field 'mSwtNotifyUpdate'");
    // Row views are stored only on the unbinder, not on the activity, because the activity
    // receives just the click callback.
    unbinder.btnBack = finder.findRequiredView(source, R.id.btn_back, "method 'OnBtnBackClick'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap calls the target method once.
    unbinder.btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnBackClick();
      }
    });
    // Each remaining row follows the same pattern: a required lookup, stored on the unbinder, with
    // a debounced listener that calls a single activity method.
    unbinder.rowSettingParallax = finder.findRequiredView(source, R.id.row_setting_parallax, "method 'settingParallaxEffect'");
    unbinder.rowSettingParallax.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingParallaxEffect();
      }
    });
    unbinder.rowSettingDisplay = finder.findRequiredView(source, R.id.row_setting_display, "method 'settingDisplayMode'");
    unbinder.rowSettingDisplay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingDisplayMode();
      }
    });
    unbinder.rowSettingShopping = finder.findRequiredView(source, R.id.row_setting_shopping, "method 'settingShopping'");
    unbinder.rowSettingShopping.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingShopping();
      }
    });
    unbinder.rowSettingMoreApp = finder.findRequiredView(source, R.id.row_setting_moreapp, "method 'settingMoreApp'");
    unbinder.rowSettingMoreApp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingMoreApp();
      }
    });
    unbinder.rowSettingYoutube = finder.findRequiredView(source, R.id.row_setting_youtube, "method 'settingYoutub'");
    unbinder.rowSettingYoutube.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingYoutub();
      }
    });
    unbinder.rowSettingFb = finder.findRequiredView(source, R.id.row_setting_fb, "method 'settingFb'");
    unbinder.rowSettingFb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingFb();
      }
    });
    unbinder.rowSettingFeedback = finder.findRequiredView(source, R.id.row_setting_feedback, "method 'settingFeedback'");
    unbinder.rowSettingFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingFeedback();
      }
    });
    unbinder.rowSettingRate = finder.findRequiredView(source, R.id.row_setting_rate, "method 'settingRating'");
    unbinder.rowSettingRate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingRating();
      }
    });
    unbinder.rowSettingShare = finder.findRequiredView(source, R.id.row_setting_share, "method 'settingSharing'");
    unbinder.rowSettingShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingSharing();
      }
    });
    unbinder.rowSettingAbout = finder.findRequiredView(source, R.id.row_setting_about, "method 'settingAbout'");
    unbinder.rowSettingAbout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingAbout();
      }
    });
    unbinder.rowSettingPrivacy = finder.findRequiredView(source, R.id.row_setting_privacy, "method 'settingPrivacy'");
    unbinder.rowSettingPrivacy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingPrivacy();
      }
    });
    unbinder.rowSettingDisclaimer = finder.findRequiredView(source, R.id.row_setting_disclaimer, "method 'settingDisclaimer'");
    unbinder.rowSettingDisclaimer.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingDisclaimer();
      }
    });
    unbinder.rowSettingPremium = finder.findRequiredView(source, R.id.row_setting_premium, "method 'settingBuyPremium'");
    unbinder.rowSettingPremium.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingBuyPremium();
      }
    });
    // This row is still found when SettingActivity later sets it to GONE, because GONE views stay
    // in the hierarchy.
    unbinder.rowSettingNotifyUpdate = finder.findRequiredView(source, R.id.row_setting_notify_update, "method 'settingNotifyUpdate'");
    unbinder.rowSettingNotifyUpdate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingNotifyUpdate();
      }
    });
    // The caller must keep this object to release the bindings made above.
    return unbinder;
  }

  /**
   * Holds the target and every view that received a listener, so unbinding can undo exactly what
   * bind attached.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is how a repeated call is detected.
     */
    private T target;

    View btnBack;

    View rowSettingAbout;

    View rowSettingDisclaimer;

    View rowSettingDisplay;

    View rowSettingFb;

    View rowSettingFeedback;

    View rowSettingMoreApp;

    View rowSettingNotifyUpdate;

    View rowSettingParallax;

    View rowSettingPremium;

    View rowSettingPrivacy;

    View rowSettingRate;

    View rowSettingShare;

    View rowSettingShopping;

    View rowSettingYoutube;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Second and later calls fail here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, because unbind(T) writes to the
      // target's fields.
      unbind(target);
      this.target = null;
    }

    /**
     * Overridable hook: it nulls the two bound activity fields and removes the click listener from
     * each stored view, so none of them calls back into the activity afterwards.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mSwtNotifyUpdate = null;
      btnBack.setOnClickListener(null);
      rowSettingParallax.setOnClickListener(null);
      rowSettingDisplay.setOnClickListener(null);
      rowSettingShopping.setOnClickListener(null);
      rowSettingMoreApp.setOnClickListener(null);
      rowSettingYoutube.setOnClickListener(null);
      rowSettingFb.setOnClickListener(null);
      rowSettingFeedback.setOnClickListener(null);
      rowSettingRate.setOnClickListener(null);
      rowSettingShare.setOnClickListener(null);
      rowSettingAbout.setOnClickListener(null);
      rowSettingPrivacy.setOnClickListener(null);
      rowSettingDisclaimer.setOnClickListener(null);
      rowSettingPremium.setOnClickListener(null);
      rowSettingNotifyUpdate.setOnClickListener(null);
    }
  }
}

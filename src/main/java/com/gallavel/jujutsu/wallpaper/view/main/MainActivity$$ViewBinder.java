/*
 * Connects MainActivity's layout to its fields and click handlers, and returns an object that
 * later undoes the connection. bind looks up each view by id through the Finder, casts and stores
 * the five field views, and attaches a debouncing click listener to six buttons that calls the
 * matching MainActivity method. Each clicked view is also kept on the InnerUnbinder, because four
 * of those buttons have no field on the activity and their listeners could not otherwise be
 * reached for removal. unbind works once per bind: it nulls its target reference, so a second call
 * throws.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gallavel.jujutsu.wallpaper.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clicked view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_gif_premium, "field 'mBtnGifPremium' and method 'gifPremiumClicked'");
    target.mBtnGifPremium = finder.castView(view, R.id.btn_gif_premium, "field 'mBtnGifPremium'");
    unbinder.gifPremiumView = view;
    // The listener captures target rather than view, so reusing view for the next button below
    // does not redirect this click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gifPremiumClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gif_shop, "field 'mBtnGifShop' and method 'gifShopClicked'");
    target.mBtnGifShop = finder.castView(view, R.id.btn_gif_shop, "field 'mBtnGifShop'");
    unbinder.gifShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gifShopClicked();
      }
    });
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mTabBar = finder.castView(finder.findRequiredView(source, R.id.tab_bar, "field 'mTabBar'"), R.id.tab_bar, "field 'mTabBar'");
    // From here on the buttons are looked up only for their click methods, and the unbinder is the
    // sole holder of these views.
    unbinder.hamburgerView = view = finder.findRequiredView(source, R.id.btn_hamburger, "method 'startSettingActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSettingActivity();
      }
    });
    unbinder.fbLikeView = view = finder.findRequiredView(source, R.id.btn_fb_like, "method 'OnFacebookLikeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFacebookLikeClick();
      }
    });
    unbinder.youtubeView = view = finder.findRequiredView(source, R.id.btn_youtube, "method 'OnYoutubeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnYoutubeClick();
      }
    });
    unbinder.shoppingView = view = finder.findRequiredView(source, R.id.btn_shopping, "method 'OnBtnShoppingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnShoppingClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View gifPremiumView;

    View gifShopView;

    View hamburgerView;

    View fbLikeView;

    View youtubeView;

    View shoppingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields and listeners are reset, which makes this object single-use.
      this.target = null;
    }

    /**
     * Each clicked view loses its listener, and every bound field on the activity is set to null.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      gifPremiumView.setOnClickListener(null);
      target.mBtnGifPremium = null;
      gifShopView.setOnClickListener(null);
      target.mBtnGifShop = null;
      target.mPager = null;
      target.mTabBar = null;
      hamburgerView.setOnClickListener(null);
      fbLikeView.setOnClickListener(null);
      youtubeView.setOnClickListener(null);
      shoppingView.setOnClickListener(null);
    }
  }
}

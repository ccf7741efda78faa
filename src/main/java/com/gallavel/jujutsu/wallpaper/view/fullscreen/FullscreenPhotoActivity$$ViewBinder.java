/*
 * Binds the fullscreen photo screen's views and click handlers to a FullscreenPhotoActivity. bind
 * looks up each required view by id in the source, stores four of them in the activity's fields
 * and attaches click listeners that call the activity's feature methods. It returns an
 * InnerUnbinder that keeps the five clickable views so their listeners can be removed later.
 * Calling unbind clears the fields and listeners and marks the unbinder as used, so a second call
 * throws.
 */
package com.gallavel.jujutsu.wallpaper.view.fullscreen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gallavel.jujutsu.wallpaper.R;

public class FullscreenPhotoActivity$$ViewBinder<T extends FullscreenPhotoActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source;
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.fullscreen_content, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.fullscreen_content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.feature_layout, "field 'mFeatureBar'");
    target.mFeatureBar = finder.castView(view, R.id.feature_layout, "field 'mFeatureBar'");
    // The parallax row is both a field and a click target, so the same view is stored on the
    // activity and on the unbinder.
    view = finder.findRequiredView(source, R.id.btn_feature_parallax, "field 'mParallaxRow' and method 'onFeatureParallaxClick'");
    target.mParallaxRow = finder.castView(view, R.id.btn_feature_parallax, "field 'mParallaxRow'");
    unbinder.parallaxView = view;
    // The debouncing listener drops clicks that arrive right after one it has already handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeatureParallaxClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_parallax, "field 'mTvParallax'");
    target.mTvParallax = finder.castView(view, R.id.tv_parallax, "field 'mTvParallax'");
    // Wallpaper, save, share and exit have no field; each view is kept on the unbinder only so
    // that its listener can be cleared in unbind.
    view = finder.findRequiredView(source, R.id.btn_feature_wallpaper, "method 'onFeatureWallpaperClick'");
    unbinder.wallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeatureWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_save, "method 'onFeatureSaveClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeatureSaveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_share, "method 'onFeatureShareClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeatureShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feature_exit, "method 'onFeatureExitClick'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeatureExitClick();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views until unbinding; a null target marks that unbind has
   * already run.
   */
  protected static class InnerUnbinder<T extends FullscreenPhotoActivity> implements Unbinder {
    private T target;

    View parallaxView;

    View wallpaperView;

    View saveView;

    View shareView;

    View exitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated unbind call is refused rather than clearing fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls each field that bind set and removes each click listener, so the views stop holding
     * listeners that reference the activity.
     */
    protected void unbind(T target) {
      target.mContentView = null;
      target.mFeatureBar = null;
      parallaxView.setOnClickListener(null);
      target.mParallaxRow = null;
      target.mTvParallax = null;
      wallpaperView.setOnClickListener(null);
      saveView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      exitView.setOnClickListener(null);
    }
  }
}

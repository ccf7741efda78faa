/*
 * Connects MainFragment's photo list and its two loading indicators to the fragment's fields by
 * looking each one up by id in the given source view, and returns an unbinder that sets those
 * fields back to null. No click listeners are attached, so unbinding only clears fields, and as
 * with the activity binder, a second unbind throws.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gallavel.jujutsu.wallpaper.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first and returned unchanged; it only keeps the target for unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mLvPhoto = finder.castView(finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'"), R.id.lv_photo, "field 'mLvPhoto'");
    target.mLoadmoreProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'"), R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    target.mLoadInitProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'mLoadInitProgressBar'"), R.id.load_init, "field 'mLoadInitProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled after the fields are reset, so the next call hits the guard above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mLvPhoto = null;
      target.mLoadmoreProgressBar = null;
      target.mLoadInitProgressBar = null;
    }
  }
}

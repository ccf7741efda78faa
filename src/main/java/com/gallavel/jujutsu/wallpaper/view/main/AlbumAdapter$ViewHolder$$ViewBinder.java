/*
 * Binds the ViewHolder fields of AlbumAdapter for ButterKnife. bind finds the required
 * img_album_featured view in the source, casts it and stores it in imgFeaturedPhoto. It then
 * returns an unbinder that later sets that field back to null.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.gallavel.jujutsu.wallpaper.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before the lookup, so it holds the same target whose field is set
    // next.
    AlbumAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    target.imgFeaturedPhoto = finder.castView(finder.findRequiredView(source, R.id.img_album_featured, "field 'imgFeaturedPhoto'"), R.id.img_album_featured, "field 'imgFeaturedPhoto'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlbumAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here rather than
      // clearing the field twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgFeaturedPhoto = null;
    }
  }
}

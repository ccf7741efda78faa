/*
 * Builds the pages of a ViewPager, one for each Photo in the given list. Each page inflates
 * fullscreen_view and loads the photo's path into a zoomable PhotoView with Glide. The loading
 * overlay is hidden once the image is ready, and taps on the image go to the listener. The pager
 * adds and removes pages through instantiateItem and destroyItem, and the inflated view itself is
 * the key that isViewFromObject compares against.
 */
package com.gallavel.jujutsu.wallpaper.view.fullscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;
import com.gallavel.jujutsu.wallpaper.util.InternetConnectionUtil;

import java.util.ArrayList;

public class PhotoFullscreenAdapter extends PagerAdapter {

    private Context mContext;
    private OnPhotoViewClickListener mListener;
    /**
     * The list passed in is kept by reference, and getCount reads its size on each call, so the
     * pager must be notified if the caller changes it.
     */
    private ArrayList<Photo> mPhotoList;

    public PhotoFullscreenAdapter(Context context, ArrayList<Photo> photoList, OnPhotoViewClickListener listener) {
        mContext = context;
        mPhotoList = photoList;
        mListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With no connection this only shows a toast; the page is still inflated and the Glide
        // load is still attempted.
        if(!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // attachToRoot is false because the view is added to the container explicitly just before
        // returning.
        View v = LayoutInflater.from(mContext).inflate(R.layout.fullscreen_view, container,false);
        PhotoView photo = v.findViewById(R.id.photo);

        final RelativeLayout progressBar = v.findViewById(R.id.load_init);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                mListener.OnPhotoViewClick();
            }
        });

        Glide.with(mContext)
                .load(mPhotoList.get(position).getPath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; the overlay stays
                        // visible because only onResourceReady hides it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still put the drawable into the PhotoView.
                        return false;
                    }
                })
                .into(photo);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    public interface OnPhotoViewClickListener {
        void OnPhotoViewClick();
    }
}

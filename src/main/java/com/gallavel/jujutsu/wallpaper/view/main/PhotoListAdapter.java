/*
 * Binds a list of Photo objects to grid cells. Each cell loads its thumbnail with Glide and
 * reports its photo on tap. addImages grows the same list the adapter was built with and tells
 * RecyclerView only about the new range, so the rows already shown stay in place.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;

import java.util.ArrayList;

/**
 * The photo grid of one album: each item shows the photo's thumbnail, and a tap reports the photo.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given; addImages changes that same list.
     */
    private final ArrayList<Photo> mPhotos;
    private final Listener mListener;

    public PhotoListAdapter(ArrayList<Photo> photos, Listener listener) {
        mPhotos = photos;
        mListener = listener;
    }

    /**
     * Appends a page of photos after those already shown.
     */
    public void addImages(ArrayList<Photo> photos) {
        // With 20 photos shown and a page of 10, positions 20 to 29 are reported as inserted.
        int start = mPhotos.size();
        mPhotos.addAll(photos);
        notifyItemRangeInserted(start, photos.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The final local makes each tap report the photo bound at this position; rebinding a
        // recycled cell sets a new listener.
        final Photo photo = mPhotos.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemClick(photo);
            }
        });
        // Glide ties the load to the target view, so a recycled cell drops its earlier load before
        // showing the new thumbnail.
        Glide.with(holder.itemView.getContext()).load(photo.getThumbnail()).into(holder.mImage);
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    public interface Listener {
        void OnItemClick(Photo photo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.img_photo);
        }
    }
}

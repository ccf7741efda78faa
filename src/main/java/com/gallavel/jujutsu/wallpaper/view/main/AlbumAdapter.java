/*
 * Shows albums in a RecyclerView and filters them by name. The adapter keeps the full list and the
 * shown list; the constructor points both at the same list. The Filter builds a new list on a
 * worker thread, and publishResults swaps the shown list and refreshes every row. Each bound row
 * sends clicks to the listener. Its image comes from the bundled asset albums/<name>.png when that
 * file exists, and from the featured photo URL otherwise.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> implements Filterable {

    // ------------------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Initialization">
    private Listener mListener;
    private Context mContext;
    private ArrayList<Album> mAlbumList = new ArrayList<>();
    /**
     * Both empty initial lists are replaced in the constructor; getItemCount and binding read only
     * the filtered one.
     */
    private ArrayList<Album> mAlbumListFiltered = new ArrayList<>();
    private final String TAG = getClass().getSimpleName();
    //</editor-fold>------------------------------------------------------------------------------------------------------------------------------

    // ------------------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="Adapter Code">
    public AlbumAdapter(Context context, ArrayList<Album> albumList, Listener listener) {
        mContext = context;
        mAlbumList = albumList;
        // Both fields refer to one list until a non-empty query publishes a new one; an empty
        // query restores the full list itself.
        mAlbumListFiltered = mAlbumList;
        mListener = listener;
    }

    /**
     * Lists the albums asset folder on every call, which happens on every bind, and looks for an
     * exact file name. An IOException counts as absent, so the row falls back to the URL.
     */
    private boolean isAssetExists(String filename) {
        String[] assets;
        try {
            assets = mContext.getResources().getAssets().list("albums");
            if (Arrays.asList(assets).contains(filename)) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bind errors are only logged, so a failing album leaves the row with whatever it showed
        // before.
        try {
            holder.bind(mAlbumListFiltered.get(position));
        }
        catch (Exception e) {
            LogDebug.e(TAG, e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        if (mAlbumListFiltered != null) {
            return mAlbumListFiltered.size();

        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // Built on the worker thread; the shown list changes only in publishResults.
                ArrayList<Album> result;
                if(charString.isEmpty()) {
                    result = mAlbumList;
                } else {
                    ArrayList<Album> filteredList = new ArrayList<>();
                    for (Album album : mAlbumList) {
                        // Only the query is lowercased, and hyphens in the name become spaces. For
                        // example, the name jujutsu-kaisen becomes jujutsu kaisen and matches the
                        // query Kaisen, but it does not match the query jujutsu-kaisen.
                        if(album.getName().replaceAll("-", " ").contains(charString.toLowerCase())) {
                            filteredList.add(album);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList<Album> in
                // values.
                mAlbumListFiltered = (ArrayList<Album>) results.values;
                // The filtered list can differ entirely from the old one, so every row is
                // refreshed rather than single changes.
                notifyDataSetChanged();
            }
        };
    }

    public interface Listener {
        void OnItemClick(Album album);
    }

    // </editor-fold>------------------------------------------------------------------------------------------------------------------------------

    // ------------------------------------------------------------------------------------------------------------------------------------------
    // <editor-fold desc="View Holder">
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_album_featured)
        ImageView imgFeaturedPhoto;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Album album) {
            // Holders are reused, so the click listener is set again on each bind to capture this
            // position's album.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(album);
                }
            });

            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            // The asset name is the album name plus .png; for example, gojo is looked up as
            // albums/gojo.png.
            if(isAssetExists(album.getName() + ".png")) {
                LogDebug.i(TAG, "exist_asset " + album.getName() + ".png");
                Uri path = Uri.parse("file:///android_asset/albums/" + album.getName() + ".png");

                Glide.with(itemView.getContext()).load(path).apply(requestOptions).into(imgFeaturedPhoto);
            }
            else {
                LogDebug.i(TAG, "not_exist_asset " + album.getName() + ".png");
                Glide.with(itemView.getContext()).load(album.getFeaturedPhotoUrl()).apply(requestOptions).into(imgFeaturedPhoto);
            }
        }
    }

    // </editor-fold>------------------------------------------------------------------------------------------------------------------------------

}

/*
 * Shows one album's photos in a two-column staggered grid that grows in slices of 20 as the user
 * scrolls. The album arrives as a Parcelable argument set by newInstance and read in onCreate.
 * onCreateView then loads the album's whole photo list from DBHelper in one synchronous call,
 * keeps it in mPhotoList, and hands the adapter only the first slice. Each later slice is cut from
 * that same list when the scroll listener asks for more, and tapping a photo opens
 * FullscreenPhotoActivity with the album and that photo's path.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.database.DBHelper;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.view.fullscreen.FullscreenPhotoActivity;
import com.gallavel.jujutsu.wallpaper.view.support.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

public class MainFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    private static final String ARG_PARAM = "album";
    private Album mAlbum;

    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;
    @BindView(R.id.load_init)
    RelativeLayout mLoadInitProgressBar;

    private PhotoListAdapter mPhotoAdapter;

    private Context mContext;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();

    // Returns the photos of the given page, 20 per page
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> result = new ArrayList<>();
        // No album or no photos yields an empty list.
        if (mAlbum != null && mPhotoList != null && mPhotoList.size() > 0) {
            // For 45 photos, page 0 covers 0 to 19 and page 2 covers 40 to 44, because to is
            // clamped to the last index; page 3 starts at 60, past to, so the loop adds nothing.
            int from = page * 20;
            int to = Math.min((page + 1) * 20 - 1, mPhotoList.size() - 1);
            for (int i = from; i <= to; i++) {
                result.add(mPhotoList.get(i));
            }
        }
        return result;
    }

    public static MainFragment newInstance(Album album) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building the photo Intent in the click listener.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAlbum = getArguments().getParcelable(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLvPhoto.setLayoutManager(layoutManager);
        // With no item animator, appended slices appear without an insert animation.
        mLvPhoto.setItemAnimator(null);

        mLvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                // The spinner stays up for a fixed 2000 ms before the slice is appended and the
                // spinner is hidden again.
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number from the scroll listener is used directly as the slice
                        // index; slice 0 was already given to the adapter below.
                        mPhotoAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);


            }
        });
        // mAlbum is dereferenced here, so the fragment must be created through newInstance with a
        // non-null album.
        ArrayList<Photo> result = DBHelper.getInstance().getAlbumPhotoList(mAlbum.getName());
        mLoadInitProgressBar.setVisibility(View.GONE);
        LogDebug.i(TAG, "OnGetPhotoListSuccess: " + result.size());
        // Stored before the first slice is cut, since getCurrentPageList reads this field.
        mPhotoList = result;
        mPhotoAdapter = new PhotoListAdapter(getCurrentPageList(0), new PhotoListAdapter.Listener() {
            @Override
            public void OnItemClick(Photo photo) {
                Intent intent = new Intent(mContext, FullscreenPhotoActivity.class);
                intent.putExtra("album", MainFragment.this.mAlbum);
                // The photo's path goes under click_signature alongside the album, for the
                // fullscreen screen to read.
                intent.putExtra("click_signature", photo.getPath());
                startActivity(intent);
            }
        });
        mLvPhoto.setAdapter(mPhotoAdapter);
        return view;
    }
}

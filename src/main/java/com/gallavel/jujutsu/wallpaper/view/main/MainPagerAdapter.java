/*
 * Supplies the album pager with one page per album: the album name is the tab title, and each page
 * is a fresh MainFragment for that album, built only when the pager asks for it.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gallavel.jujutsu.wallpaper.core.model.Album;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Album> mAlbums = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, ArrayList<Album> albums) {
        super(fragmentManager);
        // Holds the caller's list object itself, not a copy.
        mAlbums = albums;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAlbums.get(position).getName();
    }

    @Override
    public int getCount() {
        return mAlbums.size();
    }

    @Override
    public Fragment getItem(int i) {
        return MainFragment.newInstance(mAlbums.get(i));
    }
}

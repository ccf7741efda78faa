/*
 * Carries an album's two strings through a Parcel. writeToParcel writes name, then cover URL;
 * CREATOR reads them back in that order.
 */
package com.gallavel.jujutsu.wallpaper.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album: its name and the photo shown as its cover. Parcelable, so it travels in fragment
 * arguments and intents.
 */
public class Album implements Parcelable {
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is the name;
            // swapping the writes in writeToParcel would swap the fields.
            return new Album(in.readString(), in.readString());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    private final String name;
    private final String featuredPhotoUrl;

    public Album(String name, String featuredPhotoUrl) {
        this.name = name;
        this.featuredPhotoUrl = featuredPhotoUrl;
    }

    public String getName() {
        return name;
    }

    public String getFeaturedPhotoUrl() {
        return featuredPhotoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(featuredPhotoUrl);
    }
}

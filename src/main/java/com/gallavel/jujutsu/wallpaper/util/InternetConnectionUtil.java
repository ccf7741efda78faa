/*
 * Reports whether Android lists an active default network, treating any non-null NetworkInfo as
 * connected whatever its connection state.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class InternetConnectionUtil {

    public static boolean checkConnection(@NonNull Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null;
    }
}

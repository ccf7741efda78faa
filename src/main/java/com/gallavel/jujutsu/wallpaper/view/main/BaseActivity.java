/*
 * Base activity that applies a light or dark theme from the theme_dark preference when it is
 * created. It recreates itself whenever ThemeChangeObservable notifies it. It registers as an
 * observer in onCreate and unregisters in onDestroy. Subclasses can call bindBackButton once their
 * layout is set.
 */
package com.gallavel.jujutsu.wallpaper.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.view.observables.ThemeChangeObservable;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends AppCompatActivity implements Observer {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeChangeObservable.getInstance().addObserver(this);

        // A missing preference defaults to false, giving the light theme; setTheme takes effect
        // only for views inflated after it, so subclasses should set their content after calling
        // this onCreate.
        boolean dark = SharedPreferenceUtil.getInstance().getBoolean("theme_dark", false);

        if (dark) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the shared observable from holding or recreating an activity that is
        // already destroyed.
        ThemeChangeObservable.getInstance().deleteObserver(this);
    }

    /**
     * Lets the layout's back button (R.id.btn_back) close the screen.
     */
    protected void bindBackButton() {
        // Must run after setContentView with a layout that contains btn_back, or the lookup finds
        // no view.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void update(Observable obj, Object arg) {
        if (obj instanceof ThemeChangeObservable) {
            // recreate runs onCreate again, which reads the preference anew and registers the new
            // instance, while onDestroy unregisters the old one.
            recreate();
        }
    }
}

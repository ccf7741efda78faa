/*
 * Shows the tilt setting for the parallax wallpaper and saves changes to preferences right away.
 * Without a rotation sensor the switch is hidden and a message shows in its place.
 * LiveWallpaperService reads the same key each time it becomes visible.
 */
package com.gallavel.jujutsu.wallpaper.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.SensorUtil;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.view.main.BaseActivity;

/**
 * Settings of the parallax live wallpaper: whether the photo follows the device's tilt, offered
 * only where the device has a rotation sensor.
 */
public class EffectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        bindBackButton();
        Switch sensor = findViewById(R.id.swt_sensor);
        boolean hasSensor = SensorUtil.hasRotationSensor(this);
        // Exactly one of the switch and the no-sensor message is visible.
        sensor.setVisibility(hasSensor ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_no_sensor).setVisibility(hasSensor ? View.GONE : View.VISIBLE);
        // The default of true matches the one the wallpaper uses, so both read a missing key the
        // same way.
        sensor.setChecked(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_PARALLAX_SENSOR, true));
        // The listener is set after setChecked, so showing the stored value doesn't write it back.
        sensor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The running wallpaper picks up the new value the next time it becomes visible.
                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_PARALLAX_SENSOR, isChecked);
            }
        });
    }
}

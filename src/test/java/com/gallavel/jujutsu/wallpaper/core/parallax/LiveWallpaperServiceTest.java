/*
 * Drives LiveWallpaperService's ParallaxEngine directly with a Robolectric rotation sensor and
 * home-screen offsets. It checks which of the two sets mOffset, depending on the tilt preference.
 * The last test checks that EffectActivity shows the tilt switch only when a rotation-vector
 * sensor exists, and that the switch stores its state in preferences.
 */
package com.gallavel.jujutsu.wallpaper.core.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Switch;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;
import com.gallavel.jujutsu.wallpaper.view.setting.EffectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class LiveWallpaperServiceTest extends AppTestBase {

    private Sensor addRotationSensor() {
        // Robolectric's sensor manager lists no rotation-vector sensor until one is added, so
        // tests without this call run as on a device that lacks one.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    private LiveWallpaperService.ParallaxEngine visibleEngine() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // The engine is created through the service and made visible before any event is fed to
        // it.
        LiveWallpaperService.ParallaxEngine engine = (LiveWallpaperService.ParallaxEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void offsetFollowsTiltAndIgnoresPages() {
        Sensor sensor = addRotationSensor();
        LiveWallpaperService.ParallaxEngine engine = visibleEngine();
        // A 15 degree turn about the device's y axis: a quarter of the way to the right edge.
        double half = Math.toRadians(15) / 2;
        // Rotation-vector values are x, y and z times sin(θ/2), followed by cos(θ/2); with θ = 15°
        // that is about {0, 0.1305, 0, 0.9914}. From the centre of 0.5, a quarter of the range
        // adds 0.25, giving 0.75.
        engine.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{0, (float) Math.sin(half), 0, (float) Math.cos(half)}).build());
        assertEquals(0.75f, engine.mOffset, 0.01f);
        // A page scroll to xOffset 0 leaves mOffset at the tilt value while the effect is on.
        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0.75f, engine.mOffset, 0.01f);
    }

    @Test
    public void offsetFollowsPagesWhenEffectIsOff() {
        addRotationSensor();
        // Stored before the engine is built and before any offset arrives.
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_PARALLAX_SENSOR, false);
        LiveWallpaperService.ParallaxEngine engine = visibleEngine();
        // With tilt off, the home-screen xOffset of 0.25 becomes mOffset unchanged.
        engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(0.25f, engine.mOffset, 0.001f);
    }

    @Test
    public void effectScreenStoresTiltSettingOnlyWithSensor() {
        // No sensor has been added yet, so the switch is hidden and the no-sensor notice is shown.
        EffectActivity without = Robolectric.buildActivity(EffectActivity.class).setup().get();
        assertEquals(View.GONE, without.findViewById(R.id.swt_sensor).getVisibility());
        assertEquals(View.VISIBLE, without.findViewById(R.id.tv_no_sensor).getVisibility());

        addRotationSensor();
        // A fresh activity started after the sensor is added shows the switch, checked by default.
        Switch tilt = Robolectric.buildActivity(EffectActivity.class).setup().get().findViewById(R.id.swt_sensor);
        assertTrue(tilt.isShown() && tilt.isChecked());
        tilt.performClick();
        // Reading with a default of true shows that the click stored false rather than leaving the
        // key unset.
        assertEquals(false, SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_PARALLAX_SENSOR, true));
    }
}

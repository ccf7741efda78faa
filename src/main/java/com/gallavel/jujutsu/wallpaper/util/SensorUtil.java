/*
 * Tells whether the device offers a default rotation-vector sensor by asking SensorManager and
 * treating a null result as no sensor.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorUtil {

    public static boolean hasRotationSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = sensorManager
                .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        return rotation != null;
    }
}

/*
 * Draws a saved photo as a live wallpaper whose visible slice follows either the rotation sensor
 * or the launcher's page offset. Each engine reloads the bitmap and picks its input each time it
 * becomes visible. Sensor events and offset changes both set mOffset, which draw uses to scale the
 * photo to the screen's height and shift it sideways.
 */
package com.gallavel.jujutsu.wallpaper.core.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.SensorUtil;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;

import java.io.File;

/**
 * Live wallpaper of the last cropped photo (Constants.PHOTO_PARALLAX). The photo fills the
 * screen's height and shifts sideways as the device tilts, or, without a rotation sensor or with
 * the effect setting off, as the home screen's pages scroll.
 */
public class LiveWallpaperService extends WallpaperService {

    /**
     * Sideways tilt, in radians, that moves the photo from its middle to one edge.
     */
    private static final float MAX_TILT = (float) (Math.PI / 6);

    @Override
    public Engine onCreateEngine() {
        // Each call gets a separate engine, with its own bitmap, offset and sensor registration.
        return new ParallaxEngine();
    }

    class ParallaxEngine extends Engine implements SensorEventListener {
        private final SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        private final float[] mRotation = new float[9];
        private final float[] mOrientation = new float[3];
        private Bitmap mBitmap;
        private boolean mUseSensor;
        /**
         * Which part of the photo's width shows: 0 its left edge, 1 its right edge.
         */
        float mOffset = 0.5f;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Unregistering first stops updates while hidden and avoids a second registration when
            // it shows again.
            mSensorManager.unregisterListener(this);
            if (visible) {
                // Read again each time, so a new crop shows.
                File photo = new File(getFilesDir(), Constants.PHOTO_PARALLAX);
                mBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
                // Defaults to true, so tilt drives the photo until the setting in EffectActivity
                // is turned off.
                mUseSensor = SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_PARALLAX_SENSOR, true)
                        && SensorUtil.hasRotationSensor(LiveWallpaperService.this);
                if (mUseSensor) {
                    mSensorManager.registerListener(this,
                            mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                            SensorManager.SENSOR_DELAY_GAME);
                }
                draw();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mSensorManager.unregisterListener(this);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            // While the sensor drives mOffset, page scrolls are ignored, so the two inputs don't
            // fight.
            if (!mUseSensor) {
                mOffset = xOffset;
                draw();
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            SensorManager.getRotationMatrixFromVector(mRotation, event.values);
            SensorManager.getOrientation(mRotation, mOrientation);
            // Roll is clamped to ±π/6, so mOffset stays in 0..1: roll 0 gives 0.5, roll π/12 gives
            // 0.5 + (π/12)/(π/3) = 0.75, and roll −π/6 or less gives 0.
            float roll = Math.max(-MAX_TILT, Math.min(MAX_TILT, mOrientation[2]));
            mOffset = 0.5f + roll / (2 * MAX_TILT);
            draw();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            // A missing or undecodable photo file leaves mBitmap null, so nothing is drawn.
            if (mBitmap == null || !holder.getSurface().isValid()) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            float scale = (float) canvas.getHeight() / mBitmap.getHeight();
            // For a 2000×2000 photo on a 1080×1920 screen, scale is 0.96, the scaled width is 1920
            // and overflow is 840; at mOffset 0.5 the photo moves 420 px left. A photo narrower
            // than the screen gives negative overflow, which shifts it right instead.
            float overflow = mBitmap.getWidth() * scale - canvas.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(-overflow * mOffset, 0);
            // Black fills the sides a narrow photo leaves bare and clears the previous frame.
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(mBitmap, matrix, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}

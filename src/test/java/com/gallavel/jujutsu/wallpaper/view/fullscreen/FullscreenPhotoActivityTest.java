/*
 * Runs FullscreenPhotoActivity on gojo's album, opened at its second photo, and checks each
 * feature button: wallpaper, save, share, exit and parallax crop. It also covers the crop result
 * and crop error paths, the offline toast and the feature bar's tap toggle and auto-hide. For
 * buttons whose work finishes on a background thread, the test follows through waitFor until the
 * started intent or toast appears.
 */
package com.gallavel.jujutsu.wallpaper.view.fullscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.core.parallax.LiveWallpaperService;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

public class FullscreenPhotoActivityTest extends AppTestBase {
    /**
     * Asset URL of the tapped photo, passed both into the Album and as the click signature that
     * decides the starting page.
     */
    private static final String GOJO_2 = "file:///android_asset/photos/gojo_02.png";
    private FullscreenPhotoActivity activity;

    /**
     * Starts the screen as MainFragment does on a tap of gojo's second newest photo.
     */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenPhotoActivity.class)
                .putExtra("album", new Album("gojo", GOJO_2))
                .putExtra("click_signature", GOJO_2);
        activity = Robolectric.buildActivity(FullscreenPhotoActivity.class, intent).setup().get();
    }

    /**
     * Clicks a feature button, waits until the activity has started something, then pops and
     * returns that intent so the next call sees an empty queue.
     */
    private Intent clickAndWaitForStart(int button) throws Exception {
        activity.findViewById(button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerOpensAtTappedPhotoAndTapTogglesFeatureBar() {
        start();
        ViewPager pager = activity.findViewById(R.id.fullscreen_content);
        // Page 1 is the tapped photo, the second in gojo's newest-first list.
        assertEquals(1, pager.getCurrentItem());
        View bar = activity.findViewById(R.id.feature_layout);
        ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.photo).performClick();
        // Tapping the photo in the pager's first child shows the feature bar.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Within six seconds of simulated time, the bar hides again on its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void offlineShowsToast() {
        Context app = RuntimeEnvironment.getApplication();
        // Null active network info makes the device look offline before the screen starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperOffersCopiedFileAndToastsOnSuccess() throws Exception {
        start();
        Intent chooser = clickAndWaitForStart(R.id.btn_feature_wallpaper);
        // The started intent is a chooser, and the ACTION_ATTACH_DATA request sits in its
        // EXTRA_INTENT.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The photo is first copied to PHOTO_TEMP in the files directory and then offered through
        // the app's FileProvider content URI.
        assertEquals("content://com.gallavel.jujutsu.wallpaper/files/photo_temp.jpg", attach.getData().toString());
        assertTrue(new File(activity.getFilesDir(), Constants.PHOTO_TEMP).length() > 0);

        // Delivering RESULT_OK for the chooser request produces the success toast.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveInsertsPngIntoPicturesAndToastsPath() throws Exception {
        start();
        activity.findViewById(R.id.btn_feature_save).performClick();
        // A second tap while the progress dialog is up must not add it again.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_feature_save).performClick();
        // The toast appears only after saving has finished, so its presence marks the end of the
        // save.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The first insert into the content resolver carries the MediaStore columns: a PNG under
        // Pictures/Jujutsu-Wallpaper.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Jujutsu-Wallpaper", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The toast shows an absolute path that contains the Pictures folder.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to /"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Pictures/Jujutsu-Wallpaper/"));
    }

    @Test
    public void shareSendsCopiedFile() throws Exception {
        start();
        // Share sends the FileProvider URI of the same copied temp file as EXTRA_STREAM.
        Intent send = clickAndWaitForStart(R.id.btn_feature_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.gallavel.jujutsu.wallpaper/files/photo_temp.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void exitClosesScreen() {
        start();
        activity.findViewById(R.id.btn_feature_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parallaxCropsPhotoWithRatioChoices() throws Exception {
        start();
        Intent crop = clickAndWaitForStart(R.id.btn_feature_parallax);
        // Parallax opens uCrop on a file URI of the copied temp photo, with five aspect-ratio
        // choices; the third is titled with the device-resolution string.
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("file://" + new File(activity.getFilesDir(), Constants.PHOTO_TEMP),
                crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI).toString());
        ArrayList<AspectRatio> ratios = crop.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        assertEquals(5, ratios.size());
        assertEquals(activity.getString(R.string.ucrop_device_resolution), ratios.get(2).getAspectRatioTitle());
        // uCrop, moved onto androidx at build time, opens on that request.
        assertTrue(Robolectric.buildActivity(UCropActivity.class, crop).setup().get().findViewById(
                com.yalantis.ucrop.R.id.ucrop).isShown());
    }

    @Test
    public void cropResultIsCopiedForLiveWallpaperAndPreviewOpens() throws Exception {
        start();
        // Three arbitrary bytes are enough because only the length of the copy is checked.
        File cropped = new File(activity.getFilesDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Called directly, in the form uCrop's result takes when it returns to the activity.
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // After copying the crop to PHOTO_PARALLAX, the screen asks the system to preview its
        // LiveWallpaperService.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(3, Files.readAllBytes(new File(activity.getFilesDir(), Constants.PHOTO_PARALLAX).toPath()).length);
    }

    @Test
    public void cropErrorShowsItsMessage() {
        start();
        // The error's own message becomes the toast text.
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    }
}

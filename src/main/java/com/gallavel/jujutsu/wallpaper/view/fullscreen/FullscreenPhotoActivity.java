/*
 * Shows an album's photos full screen in a swipeable pager and offers actions on the visible
 * photo: set it as wallpaper, crop it for the parallax live wallpaper, save it to storage, and
 * share it. onCreate loads the album's photo list from the database and picks the start page from
 * the clicked path. A page listener keeps mPhoto on the selected page, and the feature actions
 * read it. Most actions fetch the image through Glide, copy it to a local file in a background
 * task, and then pass a content or file uri to another activity. Results from the set-as chooser
 * and the crop screen return through onActivityResult, and one progress dialog covers the waits.
 */
package com.gallavel.jujutsu.wallpaper.view.fullscreen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.core.database.DBHelper;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;
import com.gallavel.jujutsu.wallpaper.core.parallax.LiveWallpaperService;
import com.gallavel.jujutsu.wallpaper.core.task.CopyToCacheTask;
import com.gallavel.jujutsu.wallpaper.util.BitmapSaver;
import com.gallavel.jujutsu.wallpaper.util.CopyFileAsynctask;
import com.gallavel.jujutsu.wallpaper.util.CopyType;
import com.gallavel.jujutsu.wallpaper.util.DisplayResolution;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;
import com.gallavel.jujutsu.wallpaper.view.dialog.CustomProgressDialog;
import com.gallavel.jujutsu.wallpaper.view.main.BaseActivity;
import com.gallavel.jujutsu.wallpaper.view.support.MyViewPager;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FullscreenPhotoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Built from the runtime class name and used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    private Album mAlbum;
    /**
     * Index in mPhotoList of the first photo shown. It stays 0 if no signature was given or no
     * path matches, and the page listener compares each new page against it.
     */
    private int mPosition = 0;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();
    /**
     * The photo on the current page; the wallpaper, parallax, save and share actions all load its
     * path.
     */
    private Photo mPhoto;
    private Context mContext;
    private CustomProgressDialog mProgressDialog;
    /**
     * Request code sent with the set-as chooser and matched in onActivityResult.
     */
    private final int CODE_REQUEST_SET_WALLPAPER = 111;
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;
    /**
     * Content uri granted to the apps that can handle the set-as intent, kept so the grant can be
     * revoked when the chooser returns RESULT_OK.
     */
    private Uri mWallpaperUri;

    @BindView(R.id.fullscreen_content)
    MyViewPager mContentView;
    @BindView(R.id.feature_layout)
    LinearLayout mFeatureBar;
    @BindView(R.id.btn_feature_parallax)
    LinearLayout mParallaxRow;
    @BindView(R.id.tv_parallax)
    TextView mTvParallax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The fullscreen flag is set before the content view so that the layout is inflated
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_photo);
        // Binding must come after setContentView so that the ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        // One dialog instance is shared by all actions; showProgressDialog and hideProgressDialog
        // guard against double show and failed dismiss.
        mProgressDialog = new CustomProgressDialog();

        Intent intent = getIntent();
        mAlbum = intent.getParcelableExtra("album");
        // The click signature is the path of the tapped photo and is compared with each photo's
        // path below.
        String signature = intent.getStringExtra("click_signature");
        LogDebug.i(TAG, "signature: " + signature);

        // The album's name selects which photo list the database returns.
        mPhotoList = DBHelper.getInstance().getAlbumPhotoList(mAlbum.getName());
        // Linear search for the photo whose path equals the signature; for example, a match at
        // index 3 starts the pager on page 3. With an empty list, get(0) throws, the exception is
        // logged, and mPhoto stays unset.
        try {
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (signature != null && signature.equals(mPhotoList.get(i)
                        .getPath())) {
                    mPosition = i;
                    break;
                }
            }
            mPhoto = mPhotoList.get(mPosition);
        } catch (IndexOutOfBoundsException e) {
            LogDebug.i(TAG, e.getMessage());
        }

        mContentView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A popup ad is requested whenever the selected page differs from the start index;
                // returning to the start page shows none.
                if (mPosition != position) {
                    AdsManager.getInstance().showPopup(FullscreenPhotoActivity.this, new PopupAdsListener() {
                        @Override
                        public void OnShowFail() {

                        }

                        @Override
                        public void OnClose() {

                        }
                    });
                }
                try {
                    // Keeps mPhoto on the visible page so that the feature buttons act on it.
                    mPhoto = mPhotoList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    LogDebug.i(TAG, e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping a photo in the adapter toggles the feature bar.
        mContentView.setAdapter(new PhotoFullscreenAdapter(mContext, mPhotoList, new PhotoFullscreenAdapter.OnPhotoViewClickListener() {
            @Override
            public void OnPhotoViewClick() {
                toggle();
            }
        }));
        mContentView.setCurrentItem(mPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any progress dialog still showing is dismissed when the screen pauses.
        hideProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupParallaxItemView();
    }

    @OnClick(R.id.btn_feature_parallax)
    public void onFeatureParallaxClick() {
        startParallaxFeature();
    }

    /**
     * Downloads the original image file through Glide, copies it to a temporary local file, then
     * opens a chooser for ACTION_ATTACH_DATA so that the user can pick an app to set the image;
     * the result returns under CODE_REQUEST_SET_WALLPAPER.
     */
    @OnClick(R.id.btn_feature_wallpaper)
    public void onFeatureWallpaperClick() {
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The dialog appears only after the download finishes, so it covers only
                        // the copy, which execute() runs on AsyncTask's serial executor; the
                        // dialog is hidden when the copy reports success.
                        showProgressDialog();
                        //resource is original file, but still need copy to local
                        new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(String outputPath) {
                                hideProgressDialog();
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The extension is the text after the last dot, so "a/b.png" gives
                                // "png", which MimeTypeMap maps to image/png. With no dot,
                                // lastIndexOf returns -1, and the whole path is used.
                                String extension = outputPath.substring(outputPath.lastIndexOf('.') + 1);
                                String mimeType = MimeTypeMap
                                        .getSingleton()
                                        .getMimeTypeFromExtension(extension);
                                // FileProvider turns the local copy into a content uri under this
                                // authority, which must match the app's declared provider.
                                mWallpaperUri = FileProvider.getUriForFile(mContext, "com.gallavel.jujutsu.wallpaper", new File(outputPath));
                                intent.setDataAndType(mWallpaperUri, mimeType);
                                intent.putExtra("mimeType", mimeType);

                                // Let every app that can handle the intent read the file
                                List<ResolveInfo> resolvedIntentActivities = getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                                    String packageName = resolvedIntentInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                                // Started for a result so that onActivityResult can show success
                                // and revoke the grants made above.
                                startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), CODE_REQUEST_SET_WALLPAPER);
                            }
                        })
                                .execute();
                    }
                });
    }

    /**
     * Saving first goes through the storage permission check; savePhoto runs either directly or
     * from onPermissionsGranted.
     */
    @OnClick(R.id.btn_feature_save)
    public void onFeatureSaveClick() {
        requestStoragePermission();
    }

    @OnClick(R.id.btn_feature_share)
    public void onFeatureShareClick() {
        sharePhoto();
    }

    @OnClick(R.id.btn_feature_exit)
    public void onFeatureExitClick() {
        finish();
    }

    /**
     * EasyPermissions calls this when the storage request is granted. The request code is not
     * checked because the storage request is the only permission request this activity makes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        savePhoto();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void setupParallaxItemView() {
    }

    /**
     * Uses the same download and copy as the wallpaper action, but the copy runs on the thread
     * pool executor and its output path goes to the crop screen as a file uri.
     */
    private void startParallaxFeature() {
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        showProgressDialog();
                        //resource is original file, but still need copy to local
                        new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(String outputPath) {
                                LogDebug.d(TAG, "OnCopyFileSuccess");
                                // The crop screen is started before the dialog is hidden; the
                                // cropped image comes back in onActivityResult under
                                // UCrop.REQUEST_CROP.
                                startCrop(Uri.parse("file://" + outputPath));
                                hideProgressDialog();
                            }
                        })
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
    }

    /**
     * Decodes the current photo into a Bitmap and saves it with a timestamp file name. The dialog
     * is shown before loading and hidden on success, on save failure and on load failure.
     */
    private void savePhoto() {
        showProgressDialog();
        Glide.with(mContext)
                .asBitmap()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The pattern joins day, month, year, hour, minute and second with
                        // underscores, so saves made in different seconds get different names.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                        new BitmapSaver(mContext, resource, "Jujutsu-Wallpaper", sdf.format(new Date()), new BitmapSaver.ImageSaverListener() {
                            @Override
                            public void onSaveSuccess(String path) {
                                // Success feedback waits 1000 ms; then the dialog is hidden, a
                                // toast shows the saved path, and a popup ad is requested.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        Toast.makeText(mContext, getString(R.string.save_success) + path, Toast.LENGTH_LONG).show();
                                        AdsManager.getInstance().showPopup(FullscreenPhotoActivity.this, new PopupAdsListener() {
                                            @Override
                                            public void OnShowFail() {

                                            }

                                            @Override
                                            public void OnClose() {

                                            }
                                        });

                                    }
                                }, 1000);
                            }

                            @Override
                            public void onSaveFail(String path, String errorMsg) {
                                hideProgressDialog();
                                Toast.makeText(mContext, R.string.unexpected_exception, Toast.LENGTH_LONG).show();
                            }
                        })
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(mContext, R.string.unexpected_exception, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void sharePhoto() {
        // The dialog is shown before the download starts, so it covers both the download and the
        // copy. It is dismissed after the chooser is launched, or when the download fails.
        showProgressDialog();
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The file is copied to a temporary local file so that FileProvider can
                        // expose it to the receiving app.
                        new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(String outputPath) {
                                // The share chooser opens one second after the copy finishes, and
                                // the dialog is hidden right after the chooser starts.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri path = FileProvider.getUriForFile(mContext, "com.gallavel.jujutsu.wallpaper", new File(outputPath));
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                                        mContext.startActivity(Intent.createChooser(shareIntent, ""));
                                        hideProgressDialog();
                                    }
                                }, 1000);
                            }
                        }).execute();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();
                        Toast.makeText(mContext, R.string.unexpected_exception, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Every crop targets the same file name, photo_temp.jpg, in the app's files directory. The
     * toolbar colours come from the current theme's attributes.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = "photo_temp.jpg";
        UCrop uCrop = advancedConfig(UCrop.of(uri, Uri.fromFile(new File(mContext.getFilesDir(), destinationFileName))));
        // One TypedValue is reused: it first holds bgColor for the toolbar, then primaryTextColor
        // for the toolbar widgets and the active controls.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bgColor, typedValue, true);
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(typedValue.data);
        getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        options.setToolbarWidgetColor(typedValue.data);
        options.setActiveWidgetColor(typedValue.data);
        // withOptions adds these colour options to the aspect ratio options already set by
        // advancedConfig, and the crop screen then starts for a result on this activity.
        uCrop.withOptions(options).start(FullscreenPhotoActivity.this);
    }

    /**
     * Adds the aspect ratio choices, including the device resolution, to the crop screen.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        int width = DisplayResolution.getWidth(mContext);
        int height = DisplayResolution.getHeight(mContext);
        // The first argument is the index selected by default, so entry 2, the device resolution,
        // is preselected; for example, a 1080 by 2340 screen gives that ratio.
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1f, 1f),
                new AspectRatio("1:2", 2f, 1f),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), width, height),
                new AspectRatio("3:4", 4f, 3f),
                new AspectRatio("9:16", 16f, 9f)
        );


        return uCrop.withOptions(options);
    }

    /**
     * Shows UCrop's error message when the result carries one, and otherwise a generic failure
     * message.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(FullscreenPhotoActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(FullscreenPhotoActivity.this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below Android 13 (TIRAMISU), saving asks for WRITE_EXTERNAL_STORAGE through EasyPermissions
     * with a rationale. From Android 13 on, the save runs without asking.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(FullscreenPhotoActivity.this, perms)) {
                // Have permission, do the thing!
                savePhoto();
            } else {
                // Ask for one permission
                EasyPermissions.requestPermissions(FullscreenPhotoActivity.this,
                        getString(R.string.rationale_storage),
                        RC_WRITE_EXTERNAL_STORAGE_PERM,
                        perms);
            }
        } else {
            savePhoto();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDebug.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        // A failed crop shows its error; other results than RESULT_OK are ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_REQUEST_SET_WALLPAPER) {
                Toast.makeText(mContext, getString(R.string.set_wallpaper_success), Toast.LENGTH_SHORT).show();
                // After the wallpaper is set successfully, the read grants given to the resolved
                // apps are withdrawn.
                revokeUriPermission(mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file is handed to CopyToCacheTask, and the live wallpaper screen is
                // opened once that task reports success.
                final Uri resultUri = UCrop.getOutput(data);
                File file = new File(resultUri.getPath());
                new CopyToCacheTask(mContext, new CopyToCacheTask.CopyToCacheListener() {
                    @Override
                    public void OnCopySuccessful() {
                        try {
                            // First tries the preview for this app's LiveWallpaperService. If no
                            // activity handles it, falls back to the generic live wallpaper
                            // chooser, and if that also fails, shows a toast.
                            Intent livewallpaperintent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(mContext, LiveWallpaperService.class))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(livewallpaperintent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(mContext, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }).execute(file);
            }
        }
    }

    /**
     * Shows or hides the feature bar; once shown it hides itself again after a delay.
     */
    private void toggle() {
        if (mFeatureBar.getVisibility() == View.VISIBLE) {
            mFeatureBar.setVisibility(View.GONE);
        } else {
            mFeatureBar.setVisibility(View.VISIBLE);
            // 6000 ms after being shown, the bar is set to GONE whatever its state is then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFeatureBar.setVisibility(View.GONE);
                }
            }, 6000);
        }
    }

    protected void showProgressDialog() {
        // The fragment is added at once under the tag "progress", and only if it is not already.
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.showNow(getSupportFragmentManager(), "progress");
        }
    }

    /**
     * Any exception from dismiss is caught and logged, so this method can be called from onPause
     * and from every completion callback.
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                LogDebug.e(TAG, e.getMessage());
            }
        }
    }

}

/*
 * Boots the app under Robolectric through the package's launcher intent and reads every page title
 * of the main screen's pager. It then checks the Application class, the launcher activity and the
 * tab order.
 */
package com.gallavel.jujutsu.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.gallavel.jujutsu.wallpaper.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class StartTest extends AppTestBase {

    /**
     * Starts the app as the launcher does and prints what it opened (the README's start command).
     */
    @Test
    public void launcherOpensMainScreenWithAlbumTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent rather than from naming
        // MainActivity, so the assertion below checks the manifest entry.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.pager);
        ArrayList<String> tabs = new ArrayList<>();
        // The adapter supplies one title per page, in page order, so the list mirrors the visible
        // tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        System.out.println("Started " + app.getClass().getSimpleName() + ", opened "
                + activity.getClass().getSimpleName() + " with album tabs " + tabs);
        assertTrue(app instanceof WallpaperApp);
        assertEquals(MainActivity.class, launcher);
        assertEquals(Arrays.asList("yuji", "gojo", "nobara", "megumi"), tabs);
    }
}

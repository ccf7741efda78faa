package com.gallavel.jujutsu.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.gallavel.jujutsu.wallpaper.util.menu.MenuUtil;
import com.gallavel.jujutsu.wallpaper.view.observables.ThemeChangeObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a new Application (WallpaperApp resets preferences, config and database); the
 * process-wide MenuUtil, theme observers, FileProvider paths and Glide are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetProcessState() throws Exception {
        Field menu = MenuUtil.class.getDeclaredField("instance");
        menu.setAccessible(true);
        menu.set(null, null);
        ThemeChangeObservable.getInstance().deleteObservers();
        // FileProvider keeps the first test's files directory.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * ButterKnife's click debouncing is re-enabled by a posted task: it must run before the next
     * test's first click.
     */
    @After
    public void finishPendingWork() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; Glide, AsyncTask and
     * Filter work on background threads.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

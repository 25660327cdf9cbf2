/*
 * Drives the app end to end under Robolectric. It starts the local WallpaperServer, resolves and
 * builds the launcher activity, and relaunches past the first-open screen if one appears. It then
 * selects every tab of MainActivity in turn, runs the main looper until that tab's page loads, and
 * prints the grid's item count and visible texts. Helpers find views depth-first and collect text,
 * and the server is stopped in a finally block whatever happens.
 */
package com.evleno.wallp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.WallpaperServer;

/**
 * The README's start command (`mvn test -Dtest=AppLauncher`), not part of the test suite: starts the stand-in
 * server, launches the app's launcher activity under Robolectric as the launcher would, lets each main tab
 * load and prints what the screen shows; saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server starts before any activity so the app's first requests have something to
        // answer them. The finally block stops it even when a step throws.
        WallpaperServer server = WallpaperServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("Launcher activity: " + launch.getComponent().getClassName());
            Activity activity = start(launch);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A launcher that finishes itself and starts another activity is taken as the
            // first-open screen. Marking firstopen false with a synchronous commit makes the
            // second launch skip it.
            if (activity.isFinishing() && next != null) {
                System.out.println("First open: " + next.getComponent().getShortClassName()
                        + " shows; as a returning user (\"firstopen\" false) the launcher opens:");
                context.getSharedPreferences("wallpPref", 0).edit().putBoolean("firstopen", false).commit();
                activity = start(launch);
            }
            // The second launch must produce MainActivity; anything else fails here with a
            // ClassCastException.
            MainActivity main = (MainActivity) activity;
            TabLayout tabs = main.findViewById(R.id.tabLayout);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            System.out.println("Toolbar title: " + main.toolbar.getTitle());
            System.out.println("Tabs: " + titles);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).select();
                View page = waitForPage(main);
                System.out.println("Tab " + titles.get(i) + " (toolbar \"" + main.toolbar.getTitle() + "\"): "
                        + describe(page));
                // Only the first tab is captured, after its page has loaded.
                if (i == 0) screenshot(main);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent launch) throws ClassNotFoundException {
        // asSubclass throws if the manifest's launcher isn't an Activity. setup drives the
        // activity through create, start and resume before it is returned.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Runs the main looper until the resumed page's first grid has items or the page shows other text. */
    private static View waitForPage(MainActivity main) throws InterruptedException {
        View page = null;
        // Each pass idles the main looper and rescans, taking the last resumed fragment's view as
        // the page. The loop ends early only on a grid with at least one item; otherwise it runs
        // the full 10 seconds and returns the page it last saw, possibly null.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            page = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isResumed()) page = f.getView();
            RecyclerView grid = page == null ? null : find(page, RecyclerView.class);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0) break;
        }
        return page;
    }

    private static String describe(View page) {
        if (page == null) return "no page";
        RecyclerView grid = find(page, RecyclerView.class);
        // A page without a grid, or with a grid that has no adapter, reports 0 items.
        int count = grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
        List<String> texts = new ArrayList<>();
        collectTexts(page, texts);
        return "the grid holds " + count + " items" + (texts.isEmpty() ? "" : "; text shown: " + texts);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, checking each view before its children, so the first match in
        // layout order wins, including the view passed in.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and whole RecyclerView subtrees are skipped, so tile captions are not
        // listed; the grid is reported by its item count instead.
        if (view.getVisibility() != View.VISIBLE || view instanceof RecyclerView) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void screenshot(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView();
            // createBitmap throws on a zero-sized decor view. That, and any native graphics
            // failure, is caught below and only reported.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No screenshot: Robolectric's native graphics did not run here (" + t + ")");
        }
    }
}

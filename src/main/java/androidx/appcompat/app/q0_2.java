/*
 * Keeps an owner, a mode and an argument until run() is called, then casts both to the types that
 * mode needs, so a wrong pairing fails with ClassCastException only when the Runnable runs.
 */
package androidx.appcompat.app;

import android.util.DisplayMetrics;
import android.view.animation.Animation;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.PreviewActivity;

/**
 * The app's posted Runnables. Mode 20 scrolls the download screen's thumbnail by one screen width
 * once it is laid out; mode 21 starts the intro's welcome fade-out.
 */
public final class q0_2 implements Runnable {
    private final Object owner;
    private final int mode;
    private final Object arg;

    public q0_2(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Every mode other than 20 takes the intro branch, so owner must then be a PreviewActivity
        // and arg an Animation.
        if (mode == 20) {
            ((DownloadActivity) owner).imageScroll.smoothScrollBy(((DisplayMetrics) arg).widthPixels, 0);
        } else {
            ((PreviewActivity) owner).welcomeLayout.startAnimation((Animation) arg);
        }
    }
}

package app.wallpaper.ui;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.internal.ads.f71;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import java.io.File;

import g9.h_2;
import j9.e_2;
import l9.g_2;
import p9.p_2;
import q9.l_2;
import q9.m_2;

/**
 * Runs after a download attempt. It restores the dialog's buttons and reports the outcome in a
 * toast. The two flags and the file are shared holders, so it reads their values when it runs, not
 * when it is built.
 */
public final class DownloadCompletionTask extends g_2 implements p_2 {
    public final DownloadActivity activity;
    public final l_2 downloadFailed;
    public final l_2 alreadyAvailable;
    public final m_2 downloadedFile;

    public DownloadCompletionTask(DownloadActivity activity, l_2 downloadFailed, l_2 alreadyAvailable,
                                  m_2 downloadedFile, e_2 completion) {
        super(2, completion);
        this.activity = activity;
        this.downloadFailed = downloadFailed;
        this.alreadyAvailable = alreadyAvailable;
        this.downloadedFile = downloadedFile;
    }

    @Override
    public final e_2 a(Object value, e_2 completion) {
        // The copy shares the same flag and file holders, so results written before it runs are
        // still seen.
        DownloadCompletionTask task = new DownloadCompletionTask(this.activity, this.downloadFailed, this.alreadyAvailable,
                downloadedFile, completion);
        return (e_2) task;
    }

    @Override
    public Object f(Object scope, Object completion) {
        // Builds a fresh copy for this completion, runs it at once and returns the unit value.
        DownloadCompletionTask task = (DownloadCompletionTask) this.a(scope, (e_2) completion);
        h_2 unit = h_2.a;
        task.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object result) {
        f71.G(result);
        DownloadActivity activity = this.activity;
        View dialogText = activity.getDialogText();
        // 4 is View.INVISIBLE, so the text and progress bar keep their space and the buttons do
        // not jump. 0 below is View.VISIBLE.
        dialogText.setVisibility(4);
        activity.getProgressBar().setVisibility(4);
        View buttonLayout = activity.getButtonLayout();
        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fadein);
        buttonLayout.startAnimation(fadeIn);
        buttonLayout.setVisibility(0);
        // A failure is reported even if the already-available flag is set. Only a freshly
        // downloaded file gets a media scan.
        if (!this.downloadFailed.w) {
            if (!this.alreadyAvailable.w) {
                Toast.makeText(this.activity, "Wallpaper Downloaded", 0).show();
                // The scan registers the new file with the media store so gallery apps list it.
                // There is no completion callback.
                MediaScannerConnection.scanFile(this.activity, new String[]{((File) this.downloadedFile.w).getAbsolutePath()}, new String[]{"image/*"}, null);
            } else {
                Toast.makeText(this.activity, "Wallpaper Already Available", 0).show();
            }
        } else {
            Toast.makeText(this.activity, "Unable to download wallpaper", 0).show();
        }
        return h_2.a;
    }
}

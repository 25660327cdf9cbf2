/*
 * Finishes a wallpaper download on screen. It hides the status text and progress bar and fades the
 * button row back in. It then shows a toast for the outcome and, after a fresh download, asks the
 * media scanner to index the file. The coroutine machinery calls create to get a fresh copy bound
 * to a continuation, and invoke runs that copy's invokeSuspend at once. The outcome is fixed by
 * the two flags given to the constructor.
 */
package app.wallpaper.ui;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs after a download attempt. It restores the dialog's buttons and reports the outcome in a
 * toast. The two flags and the file are plain values, so it sees them as they were
 * when it is built.
 */
public final class DownloadCompletionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadActivity activity;
    public final boolean downloadFailed;
    public final boolean alreadyAvailable;
    public final File downloadedFile;

    /**
     * Convenience constructor with no completion; create supplies one when the task is started.
     */
    public DownloadCompletionTask(DownloadActivity activity, boolean downloadFailed, boolean alreadyAvailable, File downloadedFile) {
        this(activity, downloadFailed, alreadyAvailable, downloadedFile, null);
    }

    public DownloadCompletionTask(DownloadActivity activity, boolean downloadFailed, boolean alreadyAvailable,
                                  File downloadedFile, Continuation completion) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2, completion);
        this.activity = activity;
        this.downloadFailed = downloadFailed;
        this.alreadyAvailable = alreadyAvailable;
        this.downloadedFile = downloadedFile;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The copy takes the same flag and file values, so what was written before it was built is
        // still seen.
        DownloadCompletionTask task = new DownloadCompletionTask(this.activity, this.downloadFailed, this.alreadyAvailable,
                downloadedFile, completion);
        return task;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The work runs on the copy, not on this instance, and the value invokeSuspend returns is
        // dropped in favour of Unit.
        DownloadCompletionTask task = (DownloadCompletionTask) this.create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result carries a failure, so a failed resume never touches the
        // views.
        ResultKt.throwOnFailure(result);
        DownloadActivity activity = this.activity;
        // Everything below makes view calls, so this must run on the main thread.
        View dialogText = activity.getDialogText();
        // 4 is View.INVISIBLE, which keeps the view's space in the layout; the 0 below is
        // View.VISIBLE.
        dialogText.setVisibility(4);
        activity.getProgressBar().setVisibility(4);
        View buttonLayout = activity.getButtonLayout();
        Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fadein);
        buttonLayout.startAnimation(fadeIn);
        buttonLayout.setVisibility(0);
        // downloadFailed takes priority over alreadyAvailable. downloadedFile is only read on a
        // fresh download, so it may be null in the other two cases.
        if (!this.downloadFailed) {
            if (!this.alreadyAvailable) {
                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "Wallpaper Downloaded", 0).show();
                // Scanning the path with an image MIME type makes the new file visible to media
                // store queries. The null callback means nothing waits for the scan.
                MediaScannerConnection.scanFile(this.activity, new String[]{this.downloadedFile.getAbsolutePath()}, new String[]{"image/*"}, null);
            } else {
                Toast.makeText(this.activity, "Wallpaper Already Available", 0).show();
            }
        } else {
            Toast.makeText(this.activity, "Unable to download wallpaper", 0).show();
        }
        return Unit.INSTANCE;
    }
}

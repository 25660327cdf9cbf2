/*
 * Handles a tap on one of the screen target buttons in a DownloadActivity dialog. It maps the
 * tapped view to a target flag, launches DownloadLaunchCoroutine on the activity's lifecycle scope
 * with that flag and the replaceWallpaper choice, then dismisses the dialog.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import com.evleno.wallp.DownloadActivity;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScreenChoiceClickListener implements View.OnClickListener {
    public final DownloadActivity activity;
    public final AlertDialog dialog;
    public final boolean replaceWallpaper;

    public ScreenChoiceClickListener(DownloadActivity downloadActivity, AlertDialog dialog, boolean z) {
        this.activity = downloadActivity;
        this.dialog = dialog;
        this.replaceWallpaper = z;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity tmpDownloadActivity = this.activity;
        AlertDialog builder = this.dialog;
        boolean replaceWallpaper = this.replaceWallpaper;
        int i = DownloadActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(tmpDownloadActivity, "this$0");
        Intrinsics.checkNotNullParameter(builder, "$builder");
        Intrinsics.checkNotNullParameter(view, "v1");
        // 1 = home screen, 2 = lock screen, 3 = both
        final int flag = view.getId() == R.id.homescreen ? 1 : view.getId() == R.id.lockscreen ? 2 : 3;
        // Running on the activity's lifecycle scope, the coroutine is cancelled if the activity is
        // destroyed. The dialog is dismissed right after launch, without waiting for the
        // coroutine.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(tmpDownloadActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadLaunchCoroutine(tmpDownloadActivity, replaceWallpaper, flag));
        builder.dismiss();
    }
}

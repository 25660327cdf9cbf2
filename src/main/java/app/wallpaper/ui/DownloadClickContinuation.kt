package app.wallpaper.ui

import android.view.View
import com.evleno.wallp.DownloadActivity
import com.evleno.wallp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs the crop or the save job, depending on which view was clicked. */
class DownloadClickContinuation(
    private val view: View,
    private val activity: DownloadActivity,
    private val overwrite: Boolean,
) {
    suspend fun invokeSuspend() {
        // Ids other than crop and save do nothing. Inside coroutineScope, this returns only after
        // the chosen job finishes.
        when (this.view.id) {
            R.id.crop ->
                coroutineScope(
                    DownloadLoadJob(activity, overwrite) as suspend CoroutineScope.() -> Any?
                )
            R.id.save ->
                coroutineScope(
                    WallpaperDownloadJob(activity, overwrite) as suspend CoroutineScope.() -> Any?
                )
        }
    }
}

package app.wallpaper.ui

import android.view.View
import com.evleno.wallp.DownloadActivity
import com.evleno.wallp.R
import kotlinx.coroutines.coroutineScope
import app.wallpaper.ui.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchBlock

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
                    DownloadLoadJob(activity, overwrite)
                )
            R.id.save ->
                coroutineScope(
                    WallpaperDownloadJob(activity, overwrite)
                )
        }
    }
}

// The coroutine bodies written in Java (SuspendLambda subclasses) are plain Function2 objects to
// Kotlin. These overloads let the Kotlin callers in this package pass them where a suspend block
// is expected; a body's invoke(scope, continuation) is the suspend call itself.

@Suppress("UNCHECKED_CAST")
suspend fun coroutineScope(block: Function2<Any?, Any?, Any?>): Any? =
    kotlinx.coroutines.coroutineScope(block as suspend CoroutineScope.() -> Any?)

@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launch(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Job =
    launchBlock(context, block = block as suspend CoroutineScope.() -> Unit)

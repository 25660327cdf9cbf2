/*
 * Packages the download start step as a suspend function of a CoroutineScope, so it can be handed
 * to coroutine builders.
 */
package app.wallpaper.ui

import com.evleno.wallp.DownloadActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.wallpaper.ui.coroutineScope

// Coroutine body that runs DownloadStartCoroutine in its own coroutine scope.
class DownloadLaunchCoroutine(
    private val activity: DownloadActivity,
    private val flag: Boolean,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The received scope is unused; activity, flag and mode pass unchanged to
        // DownloadStartCoroutine.
        coroutineScope(DownloadStartCoroutine(activity, flag, mode))
    }
}

/*
 * Resolves the wallpaper's target file, then downloads it from the server or writes the activity's
 * filtered bitmap as PNG, skipping both when the file already exists. The fileExists and
 * downloadFailed flags, seeded by the constructor and updated along the way, decide whether the
 * download is reported to the count endpoint. The final state goes to DownloadCompletionTask on
 * the main dispatcher.
 */
package app.wallpaper.ui

import android.graphics.Bitmap
import com.evleno.wallp.DownloadActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.wallpaper.ui.launch
import java.io.BufferedInputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

// Saves or downloads the wallpaper file, reports new downloads and hands the result to the main thread.
class DownloadWallpaperCoroutine(
    private val fromUrl: Boolean,
    private var extension: String,
    private var file: File?,
    private val directory: String,
    private val fileName: String,
    private val activity: DownloadActivity,
    private var fileExists: Boolean,
    private var downloadFailed: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (!fromUrl) {
                // Local case: the path is directory + fileName + ".png", e.g. "/pics/" + "sky"
                // gives "/pics/sky.png".
                extension = ".png"
                file = File(directory + fileName + extension)
            } else {
                // URL case: the last four characters of wallpaperUrl are taken as the extension,
                // e.g. "a/b.jpg" gives ".jpg".
                extension = activity.wallpaperDataObject.wallpaperUrl!!.substring(activity.wallpaperDataObject.wallpaperUrl!!.length - 4)
                // Only an exact ".jpg" keeps that extension; anything else, such as "jpeg" from
                // "x.jpeg", saves as directory + ".png", and fileName is not used here.
                file = if (extension == ".jpg") {
                    File(directory + extension)
                } else {
                    File(directory + ".png")
                }
            }
            fileExists = file!!.exists()
            if (!fileExists && fromUrl) {
                // Fetch the full-size image from the server
                try {
                    val url = URL("https://api.wallpapers.example/walp/ful/" + activity.wallpaperDataObject.wallpaperUrl)
                    url.openConnection().connect()
                    val input = BufferedInputStream(url.openStream())
                    val output = FileOutputStream(file)
                    val buffer = ByteArray(1024)
                    while (true) {
                        val count = input.read(buffer)
                        if (count == -1) break
                        output.write(buffer, 0, count)
                    }
                    output.flush()
                    output.close()
                    input.close()
                } catch (e: Exception) {
                    // Any failure while fetching or writing only sets the flag; it is not
                    // rethrown.
                    downloadFailed = true
                }
            } else if (!fileExists) {
                try {
                    val fos = FileOutputStream(file)
                    activity.filteredBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                } catch (e: FileNotFoundException) {
                    downloadFailed = true
                }
            }
        } catch (e: IllegalArgumentException) {
            downloadFailed = true
        }

        // Only newly saved files are counted as downloads
        if (!downloadFailed && !fileExists) {
            try {
                // Sends one form-encoded field, wallpaper_id=<w_id>, by POST with a 5-second
                // connect timeout.
                val url = URL("https://api.wallpapers.example/apiwalf/DownloadsCount.php")
                val conn = url.openConnection() as HttpURLConnection
                conn.setConnectTimeout(5000)
                conn.setRequestMethod("POST")
                conn.setDoOutput(true)
                val os = conn.getOutputStream()
                val writer = BufferedWriter(OutputStreamWriter(os, StandardCharsets.UTF_8))
                writer.write(URLEncoder.encode("wallpaper_id", "utf-8") + "=" +
                        URLEncoder.encode(activity.wallpaperDataObject.w_id, "utf-8"))
                writer.flush()
                writer.close()
                os.close()
                // Opening the input stream makes the request complete and waits for the server's
                // response; the body is discarded.
                conn.getInputStream().close()
                conn.disconnect()
                conn.disconnect()
            } catch (e: Exception) {
                // A failed count is only logged and does not change downloadFailed.
                e.printStackTrace()
            }
        }

        scope.launch(Dispatchers.Main, block = DownloadCompletionTask(activity, downloadFailed, fileExists, file))
    }
}

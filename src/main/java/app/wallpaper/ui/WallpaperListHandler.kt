/*
 * Receives a model's wallpaper list as a raw NetworkResponse for ModelWallpaper, decodes it with
 * the charset from its headers and installs a WallpaperAdapter2 titled with the model name. Unlike
 * the other list handlers, an empty result still installs an adapter rather than an error layout.
 * Refresh clears the error and reloads; a request error shows a connectivity message.
 */
package app.wallpaper.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.android.gms.internal.ads.em1
import com.evleno.wallp.ModelWallpaper
import com.evleno.wallp.R
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

// Fills the wallpaper list of a model, handles pull-to-refresh and request errors.
class WallpaperListHandler(private val activity: ModelWallpaper) :
    SwipeRefreshLayout.OnRefreshListener, Response.Listener<NetworkResponse>, Response.ErrorListener {

    override fun onResponse(response: NetworkResponse?) {
        activity.recyclerView.visibility = View.VISIBLE
        val networkResponse = response!!
        val list = try {
            // Volley's parseCharset falls back to ISO-8859-1 when the Content-Type header names no
            // charset.
            val charset = Charset.forName(HttpHeaderParser.parseCharset(networkResponse.headers))
            em1.f(String(networkResponse.data, charset))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ArrayList()
        }
        // A null modelData gives an empty title.
        val categoryTitle = activity.modelData?.model_Name ?: ""
        val adapter = WallpaperAdapter2(activity, list, categoryTitle)
        activity.recyclerView.adapter = adapter
        // Stops the pull-to-refresh spinner whether or not the list is empty.
        activity.swipeRefreshLayout.isRefreshing = false
        activity.progressBar.visibility = View.GONE
    }

    override fun onRefresh() {
        activity.errorLayout.visibility = View.GONE
        activity.loadWallpapers()
    }

    override fun onErrorResponse(error: VolleyError?) {
        activity.recyclerView.visibility = View.GONE
        val cm = activity.getSystemService("connectivity") as ConnectivityManager
        val network = cm.getActiveNetwork()
        val caps: NetworkCapabilities? = if (network != null) cm.getNetworkCapabilities(network) else null
        // Connected means cellular or Wi-Fi transport on the active network; anything else picks
        // the not-connected text.
        val connected = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        val msg = if (connected) activity.getString(R.string.unable) else activity.getString(R.string.not_connected)
        activity.errorText.text = msg
        activity.errorLayout.visibility = View.VISIBLE
        activity.swipeRefreshLayout.isRefreshing = false
        activity.progressBar.visibility = View.GONE
    }
}

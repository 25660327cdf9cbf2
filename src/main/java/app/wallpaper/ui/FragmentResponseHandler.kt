/*
 * Handles a wallpaper list request for PopularWallpapersFragment and its pull-to-refresh gesture.
 * A successful response is turned by em1.f into a list and shown through a ThumbnailAdapter; an
 * empty or unparsable result, or a request error, replaces the list with an error layout whose
 * text depends on connectivity. Both outcomes end by stopping the refresh spinner and hiding the
 * progress bar.
 */
package app.wallpaper.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.internal.ads.em1
import com.evleno.wallp.R
import org.json.JSONException

// Fills the fragment's wallpaper list, handles pull-to-refresh and request errors.
class FragmentResponseHandler(private val host: PopularWallpapersFragment) :
    SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String) {
        val jsonString = response
        // The list is made visible first; the empty branch hides it again.
        host.recyclerView.visibility = View.VISIBLE

        // A JSONException yields an empty list, so malformed JSON takes the same path as an empty
        // result.
        val list = try {
            em1.f(jsonString)
        } catch (e: JSONException) {
            e.printStackTrace()
            ArrayList()
        }

        if (list.isNotEmpty()) {
            val adapter = ThumbnailAdapter(2, host.myCtx, list)
            host.recyclerView.adapter = adapter
            host.recyclerView.visibility = View.VISIBLE
            host.errorLayout.visibility = View.GONE
        } else {
            // Counts as connected only when the active network has cellular or Wi-Fi transport; no
            // active network or any other transport, such as Ethernet, selects the not-connected
            // message.
            val cm = host.myCtx.getSystemService("connectivity") as ConnectivityManager
            val network = cm.getActiveNetwork()
            val caps: NetworkCapabilities? = if (network != null) cm.getNetworkCapabilities(network) else null
            val connected = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            val msg = if (connected) host.myCtx.getString(R.string.unable) else host.myCtx.getString(R.string.not_connected)
            host.errorText.text = msg
            host.recyclerView.visibility = View.GONE
            host.errorLayout.visibility = View.VISIBLE
        }
        host.swipeRefresh.isRefreshing = false
        host.progressBar.visibility = View.GONE
    }

    /**
     * Hides any earlier error before asking the host to load again.
     */
    override fun onRefresh() {
        host.errorLayout.visibility = View.GONE
        host.loadWallpapers()
    }

    /**
     * Same connectivity check and error display as an empty response, with the list hidden.
     */
    override fun onErrorResponse(error: VolleyError?) {
        val cm = host.myCtx.getSystemService("connectivity") as ConnectivityManager
        val network = cm.getActiveNetwork()
        val caps: NetworkCapabilities? = if (network != null) cm.getNetworkCapabilities(network) else null
        val connected = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        val msg = if (connected) host.myCtx.getString(R.string.unable) else host.myCtx.getString(R.string.not_connected)
        host.errorText.text = msg
        host.recyclerView.visibility = View.GONE
        host.errorLayout.visibility = View.VISIBLE
        host.swipeRefresh.isRefreshing = false
        host.progressBar.visibility = View.GONE
    }
}

// The host's swipeRefreshLayout, under the name this handler uses.
private val PopularWallpapersFragment.swipeRefresh: SwipeRefreshLayout
    get() = swipeRefreshLayout

/*
 * Receives the search request's string response for SearchableActivity and shows matching
 * thumbnails, or an error layout. An empty or unparsable result means nothing was found and shows
 * a no-result message with the query and a search icon; a request error shows a connectivity
 * message and a retry button.
 */
package app.wallpaper.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.internal.ads.em1
import com.evleno.wallp.R
import com.evleno.wallp.SearchableActivity
import org.json.JSONException

// Shows the search results, or a message when nothing was found or the request failed.
class SearchResponseHandler(private val activity: SearchableActivity) : Response.Listener<String>, Response.ErrorListener {

    override fun onResponse(response: String?) {
        // The response must not be null; !! throws otherwise.
        val jsonString = response!!

        // A JSONException falls back to an empty list, which is reported as no results.
        val list = try {
            em1.f(jsonString)
        } catch (e: JSONException) {
            e.printStackTrace()
            ArrayList()
        }

        if (list.isNotEmpty()) {
            activity.recyclerView.visibility = View.VISIBLE
            activity.errorLayout.visibility = View.GONE
            val adapter = ThumbnailAdapter(2, activity, list)
            activity.recyclerView.adapter = adapter
        } else {
            activity.errorText.visibility = View.VISIBLE
            activity.recyclerView.visibility = View.GONE
            // The message is the no-result string, a space, then the query, e.g. query "sea"
            // appends " sea".
            val errorMessage = activity.resources.getString(R.string.noresult_Serch) + " " + activity.query
            activity.errorText.text = errorMessage
            activity.errorIcon.setImageResource(R.drawable.ic_search)
            activity.errorLayout.visibility = View.VISIBLE
        }
        activity.progressBar.visibility = View.GONE
        // Retry stays hidden after any response; only onErrorResponse shows it.
        activity.retryButton.visibility = View.GONE
    }

    override fun onErrorResponse(error: VolleyError?) {
        activity.errorText.visibility = View.VISIBLE
        activity.recyclerView.visibility = View.GONE
        val cm = activity.getSystemService("connectivity") as ConnectivityManager
        val network = cm.getActiveNetwork()
        val caps: NetworkCapabilities? = if (network != null) cm.getNetworkCapabilities(network) else null
        // Connected means cellular or Wi-Fi on the active network; otherwise the not-connected
        // text is shown.
        val connected = caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        if (connected) {
            activity.errorText.setText(activity.getString(R.string.unable))
        } else {
            activity.errorText.setText(activity.getString(R.string.not_connected))
        }
        activity.retryButton.visibility = View.VISIBLE
        activity.errorLayout.visibility = View.VISIBLE
        activity.progressBar.visibility = View.GONE
    }
}

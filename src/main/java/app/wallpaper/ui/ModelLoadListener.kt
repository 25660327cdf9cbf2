/*
 * Turns the model-list response into a fresh ModelData table and shows it, or an error, on the
 * activity. onResponse decodes the body, drops and recreates the table, and inserts one row per
 * element of the JSON server_response array. It then reads the rows back through
 * ModelDbHelper.getModels and switches between the list and the error layout. onErrorResponse
 * shows the error layout directly, and onRefresh hides it and asks the activity to load again.
 * Both response paths end by stopping the swipe spinner and hiding the progress bar.
 */
package app.wallpaper.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evleno.wallp.ModelActivity
import com.evleno.wallp.R
import database.ModelDbHelper
import java.io.UnsupportedEncodingException
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import org.json.JSONException
import org.json.JSONObject

class ModelLoadListener(private val activity: ModelActivity) : SwipeRefreshLayout.OnRefreshListener, Response.Listener<NetworkResponse>, Response.ErrorListener {
    override fun onResponse(response: NetworkResponse) {
        val str: String? = try {
            // The charset comes from the response's Content-Type header, with ISO-8859-1 used when
            // the header names none.
            String(response.data, charset(HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
        val dbHelper = ModelDbHelper(activity)
        val writableDatabase = dbHelper.writableDatabase.also {
            // The old table is dropped before the body is parsed, so stale rows never survive a
            // response; if the body holds no server_response array, nothing is inserted and the
            // table stays empty.
            it.execSQL("DROP TABLE IF EXISTS ModelData")
            it.execSQL("CREATE TABLE ModelData (ID int PRIMARY KEY, NAME TEXT,CATEGORY TEXT)")
        }
        try {
            val jsonArray = JSONObject(str).getJSONArray("server_response")
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Each element's m_id, m_nam and mca go into ID, NAME and CATEGORY as bound
                // arguments; a missing key throws JSONException, which ends the loop and keeps the
                // rows inserted before it.
                writableDatabase.execSQL(
                    "INSERT INTO ModelData (ID,NAME,CATEGORY)VALUES(?,?,?)",
                    arrayOf<Any>(
                        jsonObject.getString("m_id"),
                        jsonObject.getString("m_nam"),
                        jsonObject.getString("mca")
                    )
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val list = dbHelper.getModels()
        val size: Int = list.size.toInt()
        // A non-empty table shows the list and the search field; isLoading is set true here and
        // false on both error paths.
        when (size > 0) {
            true -> {
                this.activity.modelRecycler.adapter = ModelAdapter(this.activity, list)
                this.activity.modelRecycler.visibility = View.VISIBLE
                this.activity.searchInput.visibility = View.VISIBLE
                this.activity.errorLayout.visibility = View.GONE
                this.activity.isLoading = true
            }
            false -> {
                val connManager =
                    this.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connManager.activeNetwork
                val capabilities = network?.let { connManager.getNetworkCapabilities(it) }
                // An active network with cellular or Wi-Fi transport means the device is online,
                // so the list failure message is shown; no network, no capabilities or another
                // transport gives the not-connected message.
                if (capabilities != null &&
                    (capabilities.hasTransport(TRANSPORT_CELLULAR) || capabilities.hasTransport(TRANSPORT_WIFI))
                ) {
                    this.activity.errorText.text =
                        this.activity.resources.getString(R.string.list_load_errormsg)
                } else {
                    this.activity.errorText.text =
                        this.activity.getString(R.string.not_connected)
                }
                this.activity.modelRecycler.visibility = View.GONE
                this.activity.errorLayout.visibility = View.VISIBLE
                this.activity.isLoading = false
            }
        }
        this.activity.swipeLayout.isRefreshing = false
        this.activity.progressBar.visibility = View.GONE
    }

    override fun onRefresh() {
        this.activity.errorLayout.visibility = View.GONE
        this.activity.loadData()
    }

    /**
     * Uses the same connectivity test as the empty-table case to choose the message, and leaves
     * the adapter and the search field untouched.
     */
    override fun onErrorResponse(volleyError: VolleyError) {
        this.activity.modelRecycler.visibility = View.GONE
        val connManager =
            this.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connManager.activeNetwork
        val capabilities = network?.let { connManager.getNetworkCapabilities(it) }
        if (capabilities != null &&
            (capabilities.hasTransport(TRANSPORT_CELLULAR) || capabilities.hasTransport(TRANSPORT_WIFI))
        ) {
            this.activity.errorText.text =
                this.activity.resources.getString(R.string.list_load_errormsg)
        } else {
            this.activity.errorText.text = this.activity.getString(
                R.string.not_connected
            )
        }
        this.activity.errorLayout.visibility = View.VISIBLE
        this.activity.swipeLayout.isRefreshing = false
        this.activity.isLoading = false
        this.activity.progressBar.visibility = View.GONE
    }

}

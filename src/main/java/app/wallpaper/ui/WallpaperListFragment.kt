/*
 * Shows a grid of recent wallpapers fetched page by page, with listeners for the up button, the
 * retry button, scrolling and swipe refresh wired in onCreateView. loadWallpapers asks for a page
 * starting at an index derived from the current list size and hands the outcome to callbacks that
 * hold this fragment. updateEmptyState gives an empty list the full-screen error layout and turns
 * a non-empty list's footer into the adapter's error item. onResult reverses that footer change
 * and loads again. The sharedPreferences and lazyGridLayoutManager values are created on first use
 * and kept for the fragment's lifetime.
 */
package app.wallpaper.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.d0_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evleno.wallp.R
import com.evleno.wallp.WallpaperDataObject
import listeners.RequestErrorListener
import listeners.RefreshListener

class WallpaperListFragment : Fragment(), ResultCallback {
    @JvmField
    var reloading = false
    @JvmField
    var autoLoad = true
    lateinit var errorText: TextView
    lateinit var myCtx: Context
    lateinit var mainAdapter: WallpaperAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var upButton: FloatingActionButton
    lateinit var layout: LinearLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @JvmField
    val wallpapers: ArrayList<WallpaperDataObject?>
    /**
     * Loads only when the list is empty, so returning to a fragment that already has entries does
     * not fetch again.
     */
    override fun onResume() {
        super.onResume()
        when (wallpapers.isEmpty()) {
            true -> loadWallpapers()
            false -> Unit
        }
    }

    fun loadWallpapers() {
        val startIndex: Int
        // The start index is one less than the list size, so 21 entries start at 20, and an empty
        // list starts at 0 rather than -1.
        val wallpapers = when (this.wallpapers.size) {
            0 -> 0
            else -> this.wallpapers.size - 1
        }
        startIndex = wallpapers
        d0_2(
            myCtx,
            "https://www.wallpapers.example/apiwalf/recent.php",
            "recent"
        ).b(
            startIndex,
            WallpaperLoadCallback(2, this),
            RequestErrorListener(3, this))
    }

    fun getGridLayoutManager(): GridLayoutManager {
        return lazyGridLayoutManager.value as GridLayoutManager
    }

    /**
     * Clearing endReached and notifying the last position turns that item, if it is a null footer,
     * back into a progress item before the next page is requested.
     */
    override fun onResult() {
        mainAdapter.endReached = false
        mainAdapter.notifyItemChanged(wallpapers.size - 1)
        reloading = true
        loadWallpapers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy layout manager outlives this view, so it is let go for the next one to take.
        recyclerView.layoutManager = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.content_main, container, false)


        myCtx  = view.context
        recyclerView=view.findViewById(R.id.recyclerView)
        progressBar=view.findViewById(R.id.progressBar)
        upButton=view.findViewById(R.id.upButton)
        layout=view.findViewById(R.id.errorLayout)
        errorText=view.findViewById(R.id.errorText)
        swipeRefreshLayout=view.findViewById(R.id.swipeRefreshLayout)

        // A RecyclerView rejects a layout manager still attached to another one; onDestroyView
        // detaches it so this reuse works when the view is recreated.
        recyclerView.apply { layoutManager = getGridLayoutManager() }
        upButton.apply { setOnClickListener(ScrollButtonListener(this@WallpaperListFragment, 1)) }
        recyclerView.addOnScrollListener(m_2(3, this))
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(19, this))
        view.findViewById<Button>(R.id.retry)?.apply { setOnClickListener(ScrollButtonListener(this@WallpaperListFragment, 0)) }

        return view
    }



    companion object {
        /** Shows the error layout for an empty list, otherwise switches the adapter's footer to the error item. */
        @JvmStatic
        fun updateEmptyState(wallpaperFragment: WallpaperListFragment) {
            // Nothing happens unless the fragment is added.
            when (wallpaperFragment.isAdded) {
                true -> {
                    when (wallpaperFragment.wallpapers.isEmpty()) {
                        true -> {
                            val connManager =
                                wallpaperFragment.myCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = connManager.activeNetwork
                            val capabilities =
                                network?.let {
                                    connManager.getNetworkCapabilities(it)
                                }
                            // The check is true only for an active network with cellular or Wi-Fi
                            // transport, which gives the unable message; anything else gives
                            // not_connected, the same mapping the adapter's footer uses.
                            when (
                                when {
                                    network == null -> false
                                    capabilities == null -> false
                                    capabilities.hasTransport(TRANSPORT_CELLULAR) -> true
                                    capabilities.hasTransport(TRANSPORT_WIFI) -> true
                                    else -> false
                                }
                                ) {
                                true -> wallpaperFragment.errorText.text = wallpaperFragment.getString(R.string.unable)
                                false -> wallpaperFragment.errorText.text = wallpaperFragment.getString(
                                    R.string.not_connected)
                            }
                            wallpaperFragment.recyclerView.visibility = View.GONE
                            wallpaperFragment.layout.visibility = View.VISIBLE
                        }
                        false -> {
                            // With entries present, endReached makes the adapter give null entries
                            // the error type; for 21 entries, position 20 is notified so it is
                            // rebound.
                            wallpaperFragment.mainAdapter.endReached = true
                            wallpaperFragment.mainAdapter.notifyItemChanged(wallpaperFragment.wallpapers.size - 1)
                        }
                    }

                }
                false -> Unit
            }
        }

        const val FIRST_PAGE = 0
    }

    @JvmField val sharedPreferences = lazy(
        SettingsSupplier(this, 1))
    /**
     * Built on the first getGridLayoutManager call and kept by the fragment, so the same instance
     * is handed to each new view's RecyclerView.
     */
    val lazyGridLayoutManager = lazy(
        SettingsSupplier(this, 0))

    /**
     * The list starts empty, so the first onResume triggers loadWallpapers.
     */
    init {
        wallpapers = ArrayList()
        autoLoad = true
        reloading = false
    }
}

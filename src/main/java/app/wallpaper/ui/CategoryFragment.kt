/*
 * Shows one category's wallpapers in a paged grid. onCreateView reads the tab name and ctype from
 * the arguments, picks one of two endpoint paths from ctype, finds the views and wires the up,
 * retry, scroll and swipe-refresh listeners. loadItems gives d0_2, built for that endpoint, the
 * current offset, a WallpaperLoadCallback and updateEmptyState. onResume calls it only while items
 * is empty, and onResult asks for a further page. updateEmptyState chooses between the error panel
 * and the adapter's end state. mainAdapter is lateinit, so it must be assigned before onResult, or
 * updateEmptyState with a non-empty list, runs.
 */
package app.wallpaper.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.d0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evleno.wallp.R
import listeners.RefreshListener
import androidx.fragment.app.Fragment

class CategoryFragment : Fragment(), ResultCallback {
    @JvmField
    var recyclerView: RecyclerView? = null
    lateinit var progressBar: ProgressBar
    lateinit var errorText: TextView
    lateinit var errorLayout: LinearLayout
    var ctype: Int? = null
    lateinit var myCtx: Context
    lateinit var upButton: FloatingActionButton
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var mainAdapter: WallpaperAdapter
    @JvmField
    var loading = false
    @JvmField
    val items = ArrayList<Any?>()
    @JvmField
    var hasMore = true
    var tabName: String? = ""
    var url = ""
    /**
     * PreferencesOrGridLazyValue gives the preferences in mode 1 and the grid manager in mode 0.
     * Being lazy, each is built once per fragment instance, not once per view.
     */
    val sharedPreferences by lazy {
        PreferencesOrGridLazyValue(this, 1).invoke() as SharedPreferences
    }
    val gridLayoutManager by lazy {
        PreferencesOrGridLazyValue(this, 0).invoke() as GridLayoutManager
    }

    override fun onResult() {
        // Clears the end flag and rebinds the last row so the adapter redraws it with endReached
        // false, then flags a load and requests the next page.
        mainAdapter.endReached = false
        mainAdapter.notifyItemChanged(items.size - 1)
        loading = true
        loadItems()
    }

    override fun onResume() {
        super.onResume()
        // Only an empty list starts a fetch, so returning to a filled grid keeps its items instead
        // of reloading.
        if (items.isEmpty()) loadItems()
    }

    fun loadItems() {
        // The offset is 0 for an empty list and otherwise one less than the size; for example, 24
        // items give 23.
        d0_2(myCtx, url, tabName.toString()).b(
            if (items.size == 0) 0 else items.size - 1,
            WallpaperLoadCallback(0, this),
            { updateEmptyState() }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy layout manager outlives this view, so it is let go for the next one to take.
        recyclerView!!.layoutManager = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.content_main, container, false)
        myCtx = view.context
        arguments?.let {
            tabName = it.getString("tabName")
            // ctype stays null only when there are no arguments. When arguments exist without the
            // key, getInt returns 0.
            ctype = arguments?.let { requireArguments().getInt("ctype") }
        }
        val integer = ctype
        // ctype 0 picks the cat path. Null or any other value, such as 3, picks catgen. tabName
        // becomes the file name either way.
        url = if (integer == null || integer != 0) {
            "https://api.gallery.example/apiwalf/catgen/$tabName.php"
        } else {
            "https://api.gallery.example/apiwalf/cat/$tabName.php"
        }

        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        // With no animator, notifyItemChanged on the last row rebinds it in place without a change
        // animation.
        recyclerView!!.itemAnimator = null
        progressBar = view.findViewById(R.id.progressBar) as ProgressBar
        upButton = view.findViewById(R.id.upButton) as FloatingActionButton
        errorLayout = view.findViewById(R.id.errorLayout) as LinearLayout
        errorText = view.findViewById(R.id.errorText) as TextView
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout

        // The same lazy manager is attached again to each new view.
        recyclerView!!.layoutManager = gridLayoutManager
        upButton.setOnClickListener(WallpaperGridClickListener(this, 1))
        recyclerView!!.addOnScrollListener(m_2(1, this))
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(16, this))
        // Safe call: if the layout has no retry view, no listener is set.
        val retryButton = view.findViewById<Button>(R.id.retry);
        retryButton?.setOnClickListener(WallpaperGridClickListener(this, 0))
        return view
    }

    fun updateEmptyState() {
        // Returns early when detached, because getString needs an attached fragment.
        if (!isAdded) return
        if (items.isEmpty()) {
            val connectivityManager =
                myCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            // Counts as connected only with a cellular or Wi-Fi transport; ethernet alone gives
            // the not-connected text.
            val isConnected = capabilities != null && (capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR,
            ) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI,
            ))
            if (!isConnected) errorText.text = getString(R.string.not_connected)
            else errorText.text = getString(R.string.unable)
            // The grid is hidden and the error panel shown.
            recyclerView!!.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE

        } else {
            // With items present, the list is marked finished and its last row rebound; with 30
            // items that is position 29.
            mainAdapter.endReached = true
            mainAdapter.notifyItemChanged(items.size - 1)
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun updateEmptyState(fragment: CategoryFragment) = fragment.updateEmptyState()
    }
}

/*
 * Shows popular wallpapers in the same paged grid, with a menu action to switch between an
 * all-time and a recent ranking. onCreateView reads the "popularby" preference and uses it to
 * choose both the endpoint and the sortKey passed to d0_2. loadItems, onResume, onResult and
 * updateEmptyState follow the same offset, reload and error-panel rules as the category screen.
 * The sort dialog preselects the stored choice and leaves the Set button to DialogClickHandler.
 * onCreate must enable the options menu, or the sort callbacks are never called.
 */
package app.wallpaper.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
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
import androidx.appcompat.app.AlertDialog
import listeners.RefreshListener
import androidx.fragment.app.Fragment

class PopularFragment: Fragment(), ResultCallback {
    @JvmField
    var recyclerView: RecyclerView? = null
    lateinit var progressBar: ProgressBar
    lateinit var errorText: TextView
    lateinit var errorLayout: LinearLayout
    lateinit var myCtx: Context
    lateinit var upButton: FloatingActionButton
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var mainAdapter: WallpaperAdapter
    @JvmField
    var loading = false
    @JvmField
    var sortKey = "popular"
    @JvmField
    val items = ArrayList<Any?>()
    @JvmField
    var hasMore = true
    /**
     * lateinit: calling loadItems before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    override fun onResult() {
        // Clears the end flag, rebinds the last row, flags a load and requests the next page from
        // the current offset.
        mainAdapter.endReached = false
        mainAdapter.notifyItemChanged(items.size - 1)
        loading = true
        loadItems()
    }

    override fun onResume() {
        super.onResume()
        // Only an empty list starts a fetch, so a filled grid is kept on return.
        if (items.isEmpty()) loadItems()
    }

    fun loadItems() {
        // The offset is 0 for no items and otherwise size minus one; for example, 10 items give 9.
        d0_2(myCtx, url, sortKey).b(
            if (items.size == 0) 0 else items.size - 1,
            WallpaperLoadCallback(1, this),
            { updateEmptyState() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.content_main, container, false)
        myCtx = view.context

        // With no stored value, the default 1 gives the recent endpoint and sortKey popularrecent.
        // A stored 0, or any value other than 1, gives the all-time pair.
        if (sharedPreferences.getInt("popularby", 1) == 1) {
            url = "https://api.gallery.example/apiwalf/popularnew.php"
            sortKey = "popularrecent"
        } else {
            url = "https://api.gallery.example/apiwalf/popular.php"
            sortKey = "popular"
        }

        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        // The default item animator is kept here, unlike the category screen, so last-row rebinds
        // can animate.
        progressBar = view.findViewById(R.id.progressBar) as ProgressBar
        upButton = view.findViewById(R.id.upButton) as FloatingActionButton
        errorLayout = view.findViewById(R.id.errorLayout) as LinearLayout
        errorText = view.findViewById(R.id.errorText) as TextView
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout

        recyclerView!!.layoutManager = gridLayoutManager
        upButton.setOnClickListener(CategoryGridClickListener(this, 1))
        recyclerView!!.addOnScrollListener(m_2(2, this))
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(18, this))
        // Safe call: with no retry view in the layout, no listener is set.
        val retryButton = view.findViewById<Button>(R.id.retry)
        retryButton?.setOnClickListener(CategoryGridClickListener(this, 0))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy layout manager outlives this view, so it is let go for the next one to take.
        recyclerView!!.layoutManager = null
    }

    fun updateEmptyState() {
        // Returns early when detached, because getString needs an attached fragment.
        if (!isAdded) return
        if (items.isEmpty()) {
            val connectivityManager =
                myCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            // Only cellular or Wi-Fi transport counts as connected, so any other network shows the
            // not-connected text.
            val isConnected = capabilities != null && (capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR,
            ) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ))
            if (!isConnected) errorText.text = getString(R.string.not_connected)
            else errorText.text = getString(R.string.unable)
            recyclerView!!.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE

        } else {
            // With items present, the last row is rebound with endReached true; for example,
            // position 29 of 30.
            mainAdapter.endReached = true
            mainAdapter.notifyItemChanged(items.size - 1)
        }
    }

    /**
     * Java sees this getter as getPreferences(), while Kotlin still uses sharedPreferences.
     */
    @get:JvmName("getPreferences")
    val sharedPreferences by lazy {
        // Lazy, so it is safe to read in onCreateView even though it is declared further down;
        // mode 1 gives preferences and mode 0 gives the grid manager.
        LazyPreferencesOrLayout(this, 1).invoke() as SharedPreferences
    }

    val gridLayoutManager by lazy {
        LazyPreferencesOrLayout(this, 0).invoke() as GridLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_popular_sort).isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_popular_sort) {
            // Choice indexes match the stored values: 0 is All time and 1 is Recent. The default 1
            // therefore preselects Recent, matching the endpoint onCreateView picks.
            val items = arrayOf("All time", "Recent")
            val x = sharedPreferences.getInt("popularby", 1)
            try {
                val builder = AlertDialog.Builder(myCtx)
                // Selection changes have no listener; only the Set button has a handler.
                builder.setTitle("Popular By")
                    .setSingleChoiceItems(items, x, null)
                    .setPositiveButton("Set", DialogClickHandler(1, this)).show()
            } catch (exception: Exception) {
            }
            // Returned even when showing the dialog threw, since the catch drops the exception.
            return true
        }
        // false leaves other menu items to other handlers, such as the host activity.
        return false
    }

    companion object {
        const val ZERO = 0
        const val CLASS_INIT = 0
    }
}

/*
 * Binds a grid where each non-null WallpaperDataObject becomes a thumbnail cell and each null
 * entry becomes a footer cell. The footer shows a progress item until endReached is set and an
 * error item after that. View types are 0 for wallpapers, progressViewType 1 and errorViewType 2,
 * and getItemViewType, onCreateViewHolder and onBindViewHolder must use the same numbers. When
 * attached to a RecyclerView with a GridLayoutManager, it installs a GridSpanLookup built on this
 * adapter. Code that flips endReached must also notify the footer's position, since RecyclerView
 * only asks for the new type after a change notification.
 */
package app.wallpaper.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evleno.wallp.R
import com.evleno.wallp.WallpaperDataObject

class WallpaperAdapter(
    @JvmField val context: Context,
    @JvmField val wallpaperDataObjectArray: ArrayList<WallpaperDataObject?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val progressViewType: Int
    @JvmField val errorViewType: Int
    private val inflater: LayoutInflater
    private val scrollListener: GridSpanLookup
    @JvmField
    var loading: Boolean
    lateinit var listener: ResultCallback
    @JvmField
    var endReached: Boolean
    /**
     * Set only in onAttachedToRecyclerView and only for a GridLayoutManager; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var gridLayoutManager: GridLayoutManager


    override fun getItemCount(): Int = wallpaperDataObjectArray.size

    /**
     * For example, entries [a, b, null] give types 0, 0, 1 while endReached is false, and 0, 0, 2
     * once it is true.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            wallpaperDataObjectArray[position] == null -> when {
                endReached -> errorViewType
                else -> progressViewType
            }
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            gridLayoutManager = layoutManager
            gridLayoutManager.setSpanSizeLookup(scrollListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        when (viewType) {
            0 -> {
                // The non-null assertion holds because type 0 is only returned for non-null
                // entries.
                val wallpaper = wallpaperDataObjectArray[position]!!

                //bind data
                val wallpaperHolder = holder as WallpaperHolder
                // The thumbnail address is the fixed base with the wallpaper's t_url appended.
                val url=kotlin.jvm.internal.Intrinsics.stringPlus(
                    "https://www.wallpapers.example/walp/thmb/",
                    wallpaper.t_url
                )
                wallpaperHolder.thumbnail.setImageURI(url)
                wallpaperHolder.nameView.text = wallpaper.w_name
            }
            errorViewType -> {
                val retryViewHolder = holder as RetryViewHolder
                val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connManager.activeNetwork
                val capabilities =
                    network?.let {
                        connManager.getNetworkCapabilities(it)
                    }
                // The inner test is true only for a network whose capabilities include cellular or
                // Wi-Fi; its negation picks not_connected when that fails and the generic unable
                // message otherwise.
                when (
                    !when {
                        network == null -> false
                        capabilities == null -> false
                        capabilities.hasTransport(TRANSPORT_CELLULAR) -> true
                        capabilities.hasTransport(TRANSPORT_WIFI) -> true
                        else -> false
                    }
                ) {
                        true -> {
                        retryViewHolder.errorText.text = context.getString(R.string.not_connected)
                    }
                    false -> retryViewHolder.errorText.text = context.getString(R.string.unable)


                }
            }

        }
    }

    /**
     * A type other than the three known ones throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder

        val view: View
        when (viewType) {
            0 -> {
                view = inflater.inflate(R.layout.thumbnail, parent, false)
                viewHolder = WallpaperHolder(
                    this,
                    view
                )
            }
            progressViewType -> {
                view = inflater.inflate(R.layout.progressbar_layout, parent, false)
                viewHolder = EmptyViewHolder(view)
                val progressBar = view.findViewById<ProgressBar>(R.id.progressBarItem)

            }
            errorViewType -> {
                view = inflater.inflate(R.layout.error_item, parent, false)
                viewHolder = RetryViewHolder(
                    this,
                    view
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
        return viewHolder
    }


    /**
     * Both flags start false, so every null entry first shows as a progress item.
     */
    init {
        progressViewType = 1
        errorViewType = 2
        endReached = false
        loading = false
        this.inflater = LayoutInflater.from(context)
        scrollListener = GridSpanLookup(this)

    }

}

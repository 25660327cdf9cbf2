/*
 * Shows one wallpaper passed in the launch intent, loads its thumbnail through Fresco, and lets
 * the user tune saturation, brightness, contrast and blur with a single slider before setting,
 * saving or cropping it. The four filter settings live in the shared filterValues array, where
 * slot 0 is saturation, 1 is brightness, 2 is contrast and 3 is blur. Bottom-navigation selection
 * decides which slot the slider reads and writes. Each user change re-renders from originalBitmap
 * through applyColorFilter into imagefinal, so originalBitmap must be set before the slider or
 * reset button is used. A launch counter kept in preferences decides whether an interstitial ad is
 * loaded.
 */
package com.evleno.wallp

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.misc.FavoritesHelper
import app.wallpaper.ui.ActionClickListener
import app.wallpaper.ui.DownloadCallback
import app.wallpaper.ui.DownloadClickContinuation
import app.wallpaper.ui.DownloadClickListener
import app.wallpaper.ui.DownloadInsetsListener
import app.wallpaper.ui.ImageLoadListener
import app.wallpaper.ui.InterstitialLoadCallback
import app.wallpaper.ui.ScreenChoiceClickListener
import app.wallpaper.ui.ViewPair

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch
import app.storage.StorageDirectories
import com.google.android.gms.ads.AdRequest
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.m0_2

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.android.renderscript.Toolkit

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController

import com.google.android.gms.ads.interstitial.InterstitialAd

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Acts as its own click listener for the back, set, crop and save buttons, all routed through
 * onClick.
 */
class DownloadActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    var imageView: SimpleDraweeView? = null
    /**
     * Displays the filtered result; tapping it toggles the top bar in onCreate.
     */
    lateinit var imagefinal: ImageView
    @JvmField
    var imageScroll: HorizontalScrollView? = null
    lateinit var wallpaperDataObject: WallpaperDataObject
    @JvmField
    var originalBitmap: Bitmap? = null
    @JvmField
    var filteredBitmap: Bitmap? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var progressBar: ProgressBar
    lateinit var wallName: TextView
    lateinit var dialogText: TextView
    lateinit var errText: TextView
    lateinit var resolutionText: TextView
    lateinit var adTextView: TextView
    @JvmField
    var isFavorite: Boolean = false
    lateinit var buttonLayout: View
    lateinit var errorLayout: View
    @JvmField
    var wallpaperUrl: String? = null
    private var thumbUrl: String? = null
    var isSaving = false
    @JvmField
    var isResumed: Boolean = true
    private var pendingCount = 0
    lateinit var sharedpreferences: SharedPreferences
    @JvmField var adCount = 0

    @JvmField
    var interstitialAd: InterstitialAd? = null

    /**
     * Defaults 10, 10, 10 and 0 map to an identity color matrix with no blur, so an array still
     * equal to these values means the image is unchanged.
     */
    @JvmField val filterValues: FloatArray = floatArrayOf(10.0f,10.0f,10.0f,0f)

    lateinit var bottomNavigationView: BottomNavigationView

    override fun onClick(v: View?) {
        // dow becomes true only when every slot still holds its default, and the flag is passed on
        // to the set and download handlers.
        var dow = false
        val value = floatArrayOf(10.0f, 10.0f, 10.0f, 0f)
        // contentEquals compares element by element, so a slider moved away and then back to
        // exactly 10 counts as unchanged again.
        if(filterValues.contentEquals(value)){
            dow = true
        }
        when (v?.id) {
            R.id.set -> {
                try {
                    val inflater = layoutInflater
                    val dialogLayout: View = inflater.inflate(R.layout.dialog_layout, null)
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.DialogDownloadTheme)
                    builder.setView(dialogLayout)
                    val dialog: AlertDialog = builder.create()

                    // All three choices share one listener, which receives the dialog and the
                    // unchanged-image flag.
                    val homescreen : TextView = dialogLayout.findViewById(R.id.homescreen)
                    val lockScreen : TextView = dialogLayout.findViewById(R.id.lockscreen)
                    val both : TextView = dialogLayout.findViewById(R.id.both)
                    dialog.show()
                    val clickListener : ScreenChoiceClickListener = ScreenChoiceClickListener(this,dialog,dow)
                    homescreen.setOnClickListener(clickListener)
                    lockScreen.setOnClickListener(clickListener)
                    both.setOnClickListener(clickListener)

                } catch (e: Exception) {
                    return
                }
            }

            R.id.save,R.id.crop -> {
                var per = true
                // On API 30 and up, per stays true and the download continuation always runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    StorageDirectories.hasStorageAccess()
                } else {
                    if(Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()){
                        // Request code 1 identifies this permission request. The check below runs
                        // immediately, so on first use it sees the state from before the user
                        // answers.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1
                        )
                        per =  StorageDirectories.hasStorageAccess()
                    } else {
                        per = false
                    }
                }
                if (per) {
                    // Runs on lifecycleScope, so the work is cancelled if the activity is
                    // destroyed. v is non-null here because its id matched.
                    lifecycleScope.launch { DownloadClickContinuation(v!!, this@DownloadActivity, dow).invokeSuspend() }
                }
            }
            R.id.backButton -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate inflates any views, or it would not
        // take effect.
        val themePreferences = lazy(m0_2(6, this)).value as SharedPreferences
        when (themePreferences.getInt("theme", 0)) {
            1 -> setTheme(R.style.AmoledDownloadTheme)
            2 -> setTheme(R.style.LightDownloadTheme)

            // Theme 3 follows the system night mode, and an undefined mode falls back to the dark
            // theme.
            3 -> when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    setTheme(R.style.AmoledDownloadTheme)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    setTheme(R.style.LightDownloadTheme)
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    setTheme(R.style.DarkDownloadTheme)
                }
            }

            else -> setTheme(R.style.DarkDownloadTheme)
        }
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView. Otherwise Android throws.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both branches let the content draw behind the system bars, whose colors are then set to
        // R.color.trans.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        window.statusBarColor = ContextCompat.getColor(applicationContext,R.color.trans)
        window.navigationBarColor = ContextCompat.getColor(applicationContext, R.color.trans)
        setContentView(R.layout.activity_dowaload)
        sharedpreferences = getSharedPreferences("adshow", MODE_PRIVATE)
        adCount = sharedpreferences.getInt("adint", adCount)
        adTextView = findViewById(R.id.ad_show_textview)
       if(adCount > 5) {
            val adOptions = AdRequest.Builder()
            val adRequestWrapper = adOptions.build()
            val adLoadCallback = InterstitialLoadCallback(this)
           InterstitialAd.load(this, getString(R.string.interstitial_download), adRequestWrapper, adLoadCallback)
            adTextView.visibility = View.VISIBLE
        }
        // The typed getParcelableExtra overload is only used above API 33. A missing "object"
        // extra throws through !! and ends the launch.
        wallpaperDataObject = if (Build.VERSION.SDK_INT > 33) {
            intent.getParcelableExtra("object", WallpaperDataObject::class.java)!!
        } else {
            intent.getParcelableExtra<Parcelable>("object")!! as WallpaperDataObject
        }
        wallpaperUrl = wallpaperDataObject.wallpaperUrl
        thumbUrl = wallpaperDataObject.t_url
        sharedpreferences.edit().putInt("adint", adCount + 1).apply()
        imageScroll = findViewById(R.id.imageScroll)
        imageView = findViewById(R.id.imageView2)
        imagefinal = findViewById(R.id.imageView3)
        errorLayout = findViewById(R.id.connectionerrorD)
        errText = findViewById(R.id.dowIntErrorText)
        progressBar = findViewById(R.id.progressBarD)
        val wallId = findViewById<TextView>(R.id.wallpaper_id_text)
        val downloadText = findViewById<TextView>(R.id.wallpaper_downloads_text)
        resolutionText = findViewById(R.id.wallpaper_resolution_text)
        val fileSizeText = findViewById<TextView>(R.id.wallpaper_size_text)

        wallId.text = getString(R.string.id_string, "Test", wallpaperDataObject.w_id)
        downloadText.text = wallpaperDataObject.dowloads
        fileSizeText.text = wallpaperDataObject.size
        val favImage = findViewById<ImageView>(R.id.favImage)
        val dataObject = wallpaperDataObject
        // Equality with the stored favorites uses WallpaperDataObject equals, and a null favorites
        // list counts as not favorite.
        isFavorite = FavoritesHelper.loadFavorites(this)?.any { it == dataObject } ?: false
        val favoritesHelper = FavoritesHelper(11)
        val toast: Toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        if(isFavorite) {
            favImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_red))
        }
        favImage.setOnClickListener(ActionClickListener(this, favImage, favoritesHelper, toast, 1))
        buttonLayout = findViewById(R.id.button_layout)
        dialogText = findViewById(R.id.dialog_text)
        val retryButton = findViewById<Button>(R.id.retryButtonD)
        retryButton.setOnClickListener(DownloadClickListener(this, 0))
        wallName = findViewById(R.id.wallpaperName)
        // A "modelName" extra, when present, replaces the wallpaper's own name in the title.
        if (intent.getStringExtra("modelName") == null) {
            wallName.text = wallpaperDataObject.w_name
        } else {
            wallName.text = intent.getStringExtra("modelName")
        }
        // Called after thumbUrl and imageView are assigned, because loadImage reads both.
        loadImage()
        val pillImage = findViewById<ImageView>(R.id.pill)

        val bottomSheet = findViewById<View>(R.id.bottom_sheet)
        val params = bottomSheet.layoutParams

        // The layout must place the bottom sheet inside a CoordinatorLayout with a
        // BottomSheetBehavior; otherwise onCreate throws and the activity fails to open.
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior

            if (behavior is BottomSheetBehavior<*>) {
                bottomSheetBehavior = behavior
                val top = findViewById<View>(R.id.contain)
                val anim = findViewById<View>(R.id.animLayout)

                bottomSheetBehavior.addBottomSheetCallback(ViewPair(top, anim))
                pillImage.setOnClickListener(DownloadClickListener(this, 1))
            } else {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        bottomNavigationView = findViewById(R.id.bottom_navigation_download)

        val seekBar = findViewById<Slider>(R.id.saturation_seekbar)
        val filterText = findViewById<TextView>(R.id.filter_text)
        // Selecting a menu item only moves the slider to that slot's stored value; the slot itself
        // is written by the change listener.
        // That listener skips moves not made by the user, so this move writes no slot.
        bottomNavigationView.setOnItemSelectedListener {
            filterText.text = when (it.itemId) {
                R.id.menu_saturation -> {
                    seekBar.value = filterValues[0]
                    "Saturation"
                }

                R.id.menu_brightness -> {
                    seekBar.value = filterValues[1]
                    "Brightness"
                }

                R.id.menu_blur -> {
                    // Menu order differs from slot order: blur reads slot 3 and contrast reads
                    // slot 2.
                    seekBar.value = filterValues[3]
                    "Blur"
                }

                R.id.menu_contrast -> {
                    seekBar.value = filterValues[2]
                    "Contrast"
                }

                else -> {
                    "Saturation"
                }
            }
            true
        }

        seekBar.addOnChangeListener { slider, value, fromUser ->
            if (!fromUser) return@addOnChangeListener
            // If no known item is selected, no slot changes, but the image is still re-rendered.
            when (bottomNavigationView.selectedItemId) {
                R.id.menu_saturation -> {
                    filterValues[0] = value
                }

                R.id.menu_brightness -> {
                    filterValues[1] = value
                }

                R.id.menu_contrast -> {
                    filterValues[2] = value
                }

                R.id.menu_blur -> {
                    filterValues[3] = value
                }
            }

            filteredBitmap = applyColorFilter()
            imagefinal.setImageBitmap(filteredBitmap)
        }

        // Resets only the currently selected setting. Because moving the slider in code is skipped
        // by the change listener, the re-render is done explicitly below.
        findViewById<ImageView>(R.id.reset_button).setOnClickListener {
            when (bottomNavigationView.selectedItemId) {
                R.id.menu_saturation -> {
                    filterValues[0] = 10f
                    seekBar.value = filterValues[0]
                }

                R.id.menu_brightness -> {
                    filterValues[1] = 10f
                    seekBar.value = filterValues[1]
                }

                R.id.menu_contrast -> {
                    filterValues[2] = 10f
                    seekBar.value = filterValues[2]
                }

                R.id.menu_blur -> {
                    filterValues[3] = 0f
                    seekBar.value = filterValues[3]
                }
            }
            filteredBitmap = applyColorFilter()
            imagefinal.setImageBitmap(filteredBitmap)
        }
        val top = findViewById<RelativeLayout>(R.id.top_layout)
        // Inset listeners are only installed on API 30 and up, matching the edge-to-edge branch
        // above.
        if (Build.VERSION.SDK_INT >= 30) {
            bottomNavigationView.setOnApplyWindowInsetsListener(DownloadInsetsListener(this, 0))
            bottomSheet.setOnApplyWindowInsetsListener(DownloadInsetsListener(this, 1))
        }
        imagefinal.setOnClickListener {
            if (top.visibility == View.VISIBLE) {
                top.visibility = View.GONE
            } else {
                top.visibility = View.VISIBLE
            }
        }
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(this)

        val setButton = findViewById<MaterialButton>(R.id.set)
        val cropButton = findViewById<MaterialButton>(R.id.crop)
        val saveButton = findViewById<MaterialButton>(R.id.save)
        setButton.setOnClickListener(this)
        cropButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
    }


    /**
     * Builds a fresh ARGB_8888 bitmap each call, so originalBitmap itself is never modified.
     */
    fun applyColorFilter(): Bitmap {
        val bitmap: Bitmap = originalBitmap!!
        val newBitmap = Bitmap.createBitmap(
            originalBitmap!!.width,
            originalBitmap!!.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        // Saturation 10 gives 1.0, which leaves colors unchanged, and 0 gives full grayscale.
        val saturation = filterValues[0] / 10
        // Slider value v becomes v*10-100 clamped to ±100; for example, 10 gives 0, 15 gives 50
        // and 25 gives 150, which clamps to 100. The result is added to each RGB channel on the
        // 0–255 scale.
        val brightness = (filterValues[1] * 10 - 100f).coerceIn(-100f, 100f)
        val contrast = (filterValues[2] * 10 - 100f).coerceIn(-100f, 100f)
        var brit = brightness.coerceIn(-100f, 100f)
        val contrast1 = contrast.coerceIn(-180f, 180f)
        // Contrast is turned into an angle in radians. The default 0 gives cos 1 and sin 0, which
        // makes the matrix below the identity; 100 gives about 1.745 rad.
        val contrast2 = contrast1 / 180f * Math.PI.toFloat()
        val cosinus = Math.cos(contrast2.toDouble()).toFloat()
        val sinus = Math.sin(contrast2.toDouble()).toFloat()

        val matrix = ColorMatrix()
        matrix.setSaturation(saturation)
            // postConcat applies this matrix after the saturation matrix. Its last column adds the
            // brightness offset to red, green and blue, while alpha passes through unchanged.
            matrix.postConcat(
                ColorMatrix(
                    floatArrayOf(
                        (.213 + cosinus * .787 + sinus * -.213).toFloat(),
                        (.715 + cosinus * -.715 + sinus * -.715).toFloat(),
                        (.072 + cosinus * -.072 + sinus * .928).toFloat(),
                        0f,
                        brit,
                        (.213 + cosinus * -.213 + sinus * .143).toFloat(),
                        (.715 + cosinus * .285 + sinus * .140).toFloat(),
                        (.072 + cosinus * -.072 + sinus * -.283).toFloat(),
                        0f,
                        brit,
                        (.213 + cosinus * -.213 + sinus * -.787).toFloat(),
                        (.715 + cosinus * -.715 + sinus * .715).toFloat(),
                        (.072 + cosinus * .928 + sinus * .072).toFloat(),
                        0f,
                        brit,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f,
                        0f,
                        0f,
                        0f,
                        0f,
                        1f
                    )
                )
            )

        paint.colorFilter = ColorMatrixColorFilter(matrix)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // Blur runs only from 1 upward, and the radius is the slot value truncated to an integer,
        // so 3.7 blurs with radius 3. The blurred result is smaller than the source whenever the
        // source is larger than 1080 px.
        if (filterValues[3] >= 1f) {
            // Scale down to at most 1080 px on the longer side before blurring
            val xBitmapSize = newBitmap.width.toFloat() / newBitmap.height
            var width = 1080
            var height = 1080
            // For 1920×1080, the ratio 1.78 gives 1080×607; for 1080×1920, the ratio 0.5625 gives
            // 607×1080; a square image takes the else branch and becomes 1080×1080.
            if (xBitmapSize > 1) {
                height = (width / xBitmapSize).toInt()
            } else {
                width = (height * xBitmapSize).toInt()
            }
            val resizedBitmap = Bitmap.createScaledBitmap(newBitmap, width, height, true)
            return Toolkit.blur(resizedBitmap, filterValues[3].toInt())
        }
        return newBitmap
    }

    /**
     * Only the thumbnail is requested here. Load results go to ImageLoadListener, which is
     * constructed with this activity and a DownloadCallback.
     */
    fun loadImage() {
        val callback = DownloadCallback(this)
        val imageListener = ImageLoadListener(this,callback)
        val builder: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
        builder.setControllerListener(imageListener)
        val thmb = Uri.parse("https://www.wallpaper-host.example/walp/thmb/$thumbUrl")
        val imageRequest = if (thmb == null) null else {
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(thmb)
            requestBuilder.build()
        }
        builder.imageRequest = imageRequest
        val controller: DraweeController = builder.build()
        // Assigning the controller starts the Fresco request for the drawee view.
        imageView!!.controller = controller
    }



    override fun onPause() {
        super.onPause()
        // Cleared on pause, and the public flag lets code holding this activity check whether it
        // is in the foreground.
        isResumed = false
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun saveBitmap(activity: DownloadActivity,bitmap: Bitmap, file: File, isJpeg: Boolean) {
            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(file)
                if (!isJpeg) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The stream is closed in finally, so it is released even when compression throws.
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun updateConnectionStatus(activity: DownloadActivity) {
            activity.progressBar.setVisibility(View.GONE)
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities =
                if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
            // Shows not_connected when there is no active network, no capabilities, or neither a
            // cellular nor a Wi-Fi transport (an Ethernet-only link also lands here). Otherwise it
            // shows unable.
            activity.errText.setText(
                if (activeNetwork == null || networkCapabilities == null || !(networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ))
                )
                    R.string.not_connected
                else
                    R.string.unable
            )
            // The error layout slides in, and the dialog text becomes invisible so the two do not
            // overlap.
            activity.errorLayout.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.slide_down
                )
            )
            activity.errorLayout.setVisibility(View.VISIBLE)
            activity.dialogText.setVisibility(View.INVISIBLE)
        }
    }

}

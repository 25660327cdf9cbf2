/*
 * Full-screen activity that shows one wallpaper, first as a quick thumbnail and then at full
 * resolution, and lets the user download it or set it as wallpaper. onCreate reads the
 * ThumbnailData passed in the Intent, fills the info texts, counts openings for the interstitial
 * ad and wires the buttons and the bottom sheet. loadingMethod drives the two-stage load: Fresco
 * shows the thumbnail, and once it is set the listener starts a Picasso load of the full image
 * into target, which stores the bitmap in bitma and reveals the action buttons. If either stage
 * fails, the error bar slides in, and its retry button runs loadingMethod again.
 */
package com.evleno.wallp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class WallpaperDownload extends AppCompatActivity {

    BottomSheetBehavior bottomSheetBehavior;
    SimpleDraweeView image;
    SharedPreferences sharedpreferences;
    /**
     * Full-resolution bitmap from the Picasso load; null until it arrives, cleared on leaving, and
     * passed to DownloadWallpaper by the set-wallpaper button.
     */
    public Bitmap bitma;
    public ImageView imagefinal;
    ProgressBar bar;
    private LinearLayout errorLayout;
    private TextView intErrText;
    Button downloadW, setWallpaper;
    public ThumbnailData thumbnailData;
    private InterstitialAd mintertial;
    /**
     * Number of earlier openings, read from the "adshow" preferences; the interstitial is loaded
     * and shown only when it exceeds 6.
     */
    int adcount = 0;
    private ProgressBar loading;
    /**
     * Kept in a field because Picasso holds a Target only weakly, so a local one could be
     * collected before the bitmap arrives.
     */
    Target target;
    HorizontalScrollView scroll;
    public ImageView backButton;

    public ImageView arrowButton;

    private String fullurl = "http://wallp.example/walp/ful/";
    private TextView wallpaperName;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_download);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        scroll = findViewById(R.id.imageScroll);
        image = findViewById(R.id.imageView2);
        imagefinal = findViewById(R.id.imageView3);
        TextView downloadText = findViewById(R.id.downloads);

        View llBottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        arrowButton = findViewById(R.id.arrowImage);

        errorLayout = findViewById(R.id.connectionerrorD);
        Button retry = findViewById(R.id.retryButtonD);

        bar = findViewById(R.id.progressBar2);
        loading = findViewById(R.id.loading);

        wallpaperName = findViewById(R.id.wname);

        downloadW = findViewById(R.id.downloadWallpaper);

        setWallpaper = findViewById(R.id.setWallpaper);

        TextView wallDimensions = findViewById(R.id.wallDimensions);

        intErrText = findViewById(R.id.dowIntErrorText);


        sharedpreferences = getSharedPreferences("adshow", Context.MODE_PRIVATE);
        // Reads the count stored by the previous opening and stores it plus one: the first opening
        // reads 0, so the eighth is the first to read 7 and load an ad; showing the ad resets the
        // stored count to 0.
        adcount = sharedpreferences.getInt("adint", adcount);
        sharedpreferences.edit().putInt("adint", (adcount + 1)).apply();

        mintertial = new InterstitialAd(this);
        if(adcount > 6) {
            mintertial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mintertial.loadAd(new AdRequest.Builder().build());
        }

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView wallpaperSize = findViewById(R.id.wall_size);

        int array = getIntent().getIntExtra("array", 0);

        // An "array" extra of 1 reads "object1"; any other value, including the default 0 when the
        // extra is absent, reads "object2".
        if (array == 1) {
            thumbnailData = (ThumbnailData) getIntent().getSerializableExtra("object1");
        } else {
            thumbnailData = (ThumbnailData) getIntent().getSerializableExtra("object2");
        }
        // Started before the texts below are filled; both only read thumbnailData, which must be
        // non-null here.
        loadingMethod();
        downloadText.setText(thumbnailData.getDowloads());
        wallDimensions.setText(thumbnailData.getDimension());
        wallpaperSize.setText(thumbnailData.getSize());


        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation aa = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_up);
                aa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        errorLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The error bar slides up and is hidden when the animation ends, while the
                // spinners and the loading text come back before loadingMethod restarts both
                // stages.
                errorLayout.startAnimation(aa);
                bar.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);
                wallpaperName.setText(R.string.loading_in_full_resolution);
                loadingMethod();
            }
        });


        downloadW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateFolder cf = new CreateFolder(WallpaperDownload.this);
                // The action goes ahead only when mkFolder reports at least 1 for the "WallP"
                // folder; otherwise the click does nothing.
                int check = cf.mkFolder("WallP");
                if (check >= 1) {
                    // Download path: no bitmap and false as the flag, with the full address built
                    // from fullurl plus getF_url().
                    DownloadWallpaper downloadWallpaper = new DownloadWallpaper(WallpaperDownload.this, cf.getFolderPath(),
                            thumbnailData.getW_name(), thumbnailData.getW_id(), fullurl + thumbnailData.getF_url(),
                            false, loading, wallpaperName, downloadW, setWallpaper);
                    downloadWallpaper.execute();
                }
            }
        });

        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateFolder cf = new CreateFolder(WallpaperDownload.this);
                int check = cf.mkFolder("WallP");
                if (check >= 1) {
                    // Same request as the download button, but with the loaded bitma and true as
                    // the flag.
                    DownloadWallpaper downloadWallpaper = new DownloadWallpaper(WallpaperDownload.this, cf.getFolderPath(),
                            thumbnailData.getW_name(), thumbnailData.getW_id(), fullurl + thumbnailData.getF_url(),
                            bitma, true, loading, wallpaperName, downloadW, setWallpaper);
                    downloadWallpaper.execute();
                }
            }
        });



        final View layoutAnimation = findViewById(R.id.animationLayout);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so at 0.25 the info
                // layout is a quarter visible and the arrow three quarters.
                layoutAnimation.animate().alpha(slideOffset);
                arrowButton.animate().alpha(1 - slideOffset);
            }
        });

        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


    }

    /**
     * Sets the thumbnail view's aspect ratio from the dimension text, then starts the thumbnail
     * load, whose listener chains into the full-resolution load; calling it again restarts both
     * stages.
     */
    public void loadingMethod() {
        String dimensionString = thumbnailData.getDimension();

        // Strings of 6 characters or fewer leave the aspect ratio unchanged. Width comes from the
        // first 4 characters and height from the last 4, so "2560x1600" gives 2560 by 1600 and a
        // ratio of 1.6, while "1080x1920" gives width 1080, which is under 1442 and uses the fixed
        // 0.61.
        if(dimensionString.length() > 6) {
            int imageWidth = Integer.parseInt(dimensionString.substring(0, (Math.min(dimensionString.length(), 4))));
            int imageHeight = Integer.parseInt(dimensionString.substring(dimensionString.length() - 4));

            if (imageWidth < 1442) {
                image.setAspectRatio((float) 0.61);
            } else {
                image.setAspectRatio((float) imageWidth / imageHeight);
            }
        }


         target = new Target() {
             @Override
             public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                 imagefinal.setImageBitmap(bitmap);
                 bitma = bitmap;
                 // The ad shows only if it finished loading and the opening count passed 6; the
                 // stored count then restarts at 0.
                 if(mintertial.isLoaded() && adcount > 6) {
                     mintertial.show();
                     sharedpreferences.edit().putInt("adint", 0).apply();
                 }
                 loading.setVisibility(View.GONE);
                 wallpaperName.setText(thumbnailData.getW_name());

                 downloadW.startAnimation(AnimationUtils.loadAnimation(WallpaperDownload.this, R.anim.fadein_buttons));
                 downloadW.setVisibility(View.VISIBLE);

                 setWallpaper.startAnimation(AnimationUtils.loadAnimation(WallpaperDownload.this, R.anim.fadein_buttons));
                 setWallpaper.setVisibility(View.VISIBLE);
                 // The full image replaces the thumbnail view, and the buttons are made visible
                 // only now, once bitma holds the bitmap.
                 image.setVisibility(View.GONE);
             }

             @Override
             public void onBitmapFailed(Drawable errorDrawable) {
                 loading.setVisibility(View.GONE);
                 InternetCheck internetCheck = new InternetCheck(WallpaperDownload.this);
                 // With a network connection the failure is reported as a limited connection,
                 // otherwise as no connection.
                 if(internetCheck.connectedCheck()) intErrText.setText(R.string.errTextLimited);
                 else intErrText.setText(R.string.no_internet_connection_error);
                 errorLayout.startAnimation(AnimationUtils.loadAnimation(WallpaperDownload.this, R.anim.slide_down));
                 errorLayout.setVisibility(View.VISIBLE);
                 wallpaperName.setText("");
             }

             @Override
             public void onPrepareLoad(Drawable placeHolderDrawable) {

             }
         };





        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so it runs after layout; it scrolls to a quarter of the view
                        // width less 90 px, e.g. 360 px for a view 1800 px wide.
                        scroll.scrollTo(image.getWidth() / 4 - 90, 0);
                    }
                });
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The full image view is sized to the screen height times the thumbnail's ratio,
                // e.g. 1920 px high at ratio 1.6 gives 3072 px wide, so it fills the height and
                // scrolls sideways.
                imagefinal.getLayoutParams().width = (int) (displayMetrics.heightPixels * image.getAspectRatio());
                // The full-resolution load begins only after the thumbnail is set, so a thumbnail
                // failure never starts it.
                Picasso.with(WallpaperDownload.this).load(fullurl + thumbnailData.getF_url()).into(target);
                bar.setVisibility(View.GONE);

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A thumbnail failure hides both spinners and shows the error bar but, unlike the
                // Picasso failure, leaves the error text as it was.
                loading.setVisibility(View.GONE);
                errorLayout.startAnimation(AnimationUtils.loadAnimation(WallpaperDownload.this, R.anim.slide_down));
                errorLayout.setVisibility(View.VISIBLE);
                wallpaperName.setText("");
                bar.setVisibility(View.GONE);
            }
        };
        String thmburl = "http://wallp.example/walp/thmb/";
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(thmburl + thumbnailData.getThumbnailurl()))
                .build();
        image.setController(controller);
    }


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded info sheet; only from another state does it drop the
        // bitmap reference and leave with the reverse slide.
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else {
            bitma = null;
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }

    }

}

/*
 * Shows a screen promoting three other apps: each gets an icon and three screenshots loaded from
 * remote image addresses, plus an install button that opens that app's store listing. onCreate has
 * to choose the theme from the stored "theme" preference before super.onCreate and before the
 * layout is inflated. It then points all three buttons at this activity, whose onClick picks the
 * package by the clicked button's id. The toolbar's up arrow is routed to the normal back
 * behaviour.
 */
package com.evleno.wallp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.m0_2;

import com.facebook.drawee.view.SimpleDraweeView;
import androidx.appcompat.app.ActionBar;
import kotlin.LazyKt;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

public final class OtherAppsActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public final void onCreate(Bundle bundle) {
        // The preferences come from a lazily created holder that is read once here. A missing
        // "theme" key reads as 0, so it lands on the default dark theme.
        SharedPreferences sharedPref = (SharedPreferences) LazyKt.lazy(new m0_2(8, this)).getValue();
        int theme = sharedPref.getInt("theme", 0);

        // 1 picks the AMOLED style, 2 picks light and 3 follows the device night mode. Anything
        // else, including 0 and unknown numbers, falls back to dark.
        switch (theme) {
            case 1:
                setTheme(R.style.AmoledThemeNormal);
                break;
            case 2:
                setTheme(R.style.LightThemeNormal);
                break;
            case 3:
                // Follow the system night mode
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    // Masking uiMode leaves only the night bits. If they match none of these three
                    // cases, no setTheme call happens and the activity keeps whatever theme it
                    // already had.
                    case Configuration.UI_MODE_NIGHT_NO:
                        setTheme(R.style.LightThemeNormal);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        setTheme(R.style.AmoledThemeNormal);
                        break;
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        setTheme(R.style.DarkThemeNormal);
                        break;
                }
                break;
            default:
                setTheme(R.style.DarkThemeNormal);
                break;
        }
        // setTheme runs above this line because the theme must be in place before the superclass
        // creates the window and before setContentView inflates views. Calling it later would not
        // restyle views that are already built.
        super.onCreate(bundle);
        setContentView(R.layout.activity_other_apps);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // Fails fast with an exception if no support action bar exists, instead of a
        // NullPointerException on the next call.
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Each SimpleDraweeView loads its image from the given address in the background, so the
        // screen appears before the pictures arrive.
        SimpleDraweeView wallcoreIcon = findViewById(R.id.wallcore_icon);
        wallcoreIcon.setImageURI("https://www.appmaker.example/walp/thmb/wallcoreiconthumb.png");

        SimpleDraweeView wallcoreScreenshot1 = findViewById(R.id.wallcore_screenshot1);
        wallcoreScreenshot1.setImageURI("https://www.appmaker.example/walp/thmb/wallcorescreenshot1.jpg");

        SimpleDraweeView wallcoreScreenshot2 = findViewById(R.id.wallcore_screenshot2);
        wallcoreScreenshot2.setImageURI("https://www.appmaker.example/walp/thmb/wallcorescreenshot2.jpg");

        SimpleDraweeView wallcoreScreenshot3 = findViewById(R.id.wallcore_screenshot3);
        wallcoreScreenshot3.setImageURI("https://www.appmaker.example/walp/thmb/wallcorescreenshot3.jpg");

        // All three buttons share this activity as their listener, and onClick tells them apart by
        // view id. A new button therefore needs its own case there, or it will open the default
        // branch's listing.
        MaterialButton wallcoreInstallButton = findViewById(R.id.wallcore_install_button);
        wallcoreInstallButton.setOnClickListener(this);

        SimpleDraweeView naturifyIcon = findViewById(R.id.naturify_icon);
        naturifyIcon.setImageURI("https://www.appmaker.example/walp/thmb/naturifyiconthumb.png");

        SimpleDraweeView naturifyScreenshot1 = findViewById(R.id.naturify_screenshot1);
        naturifyScreenshot1.setImageURI("https://www.appmaker.example/walp/thmb/naturifyscreenshot1.jpg");

        SimpleDraweeView naturifyScreenshot2 = findViewById(R.id.naturify_screenshot2);
        naturifyScreenshot2.setImageURI("https://www.appmaker.example/walp/thmb/naturifyscreenshot2.jpg");

        SimpleDraweeView naturifyScreenshot3 = findViewById(R.id.naturify_screenshot3);
        naturifyScreenshot3.setImageURI("https://www.appmaker.example/walp/thmb/naturifyscreenshot3.jpg");

        MaterialButton naturifyInstallButton = findViewById(R.id.naturify_install_button);
        naturifyInstallButton.setOnClickListener(this);


        SimpleDraweeView powerballIcon = findViewById(R.id.powerball_icon);
        powerballIcon.setImageURI("https://www.appmaker.example/walp/thmb/powerballiconthumb.png");

        SimpleDraweeView powerballScreenshot1 = findViewById(R.id.powerball_screenshot1);
        powerballScreenshot1.setImageURI("https://www.appmaker.example/walp/thmb/powerballscreenshot1.jpg");

        SimpleDraweeView powerballScreenshot2 = findViewById(R.id.powerball_screenshot2);
        powerballScreenshot2.setImageURI("https://www.appmaker.example/walp/thmb/powerballscreenshot2.jpg");

        SimpleDraweeView powerballScreenshot3 = findViewById(R.id.powerball_screenshot3);
        powerballScreenshot3.setImageURI("https://www.appmaker.example/walp/thmb/powerballscreenshot3.jpg");

        MaterialButton powerballInstallButton = findViewById(R.id.powerball_install_button);
        powerballInstallButton.setOnClickListener(this);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Delegates to back handling so the up arrow closes this screen like the back key.
        // Returning true tells the framework the navigation was handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        String intentAction;
        Intent intent;
        // Only two ids have explicit cases. Every other view id falls to default and opens the
        // third package's listing, and the third install button relies on that.
        switch (view.getId()) {
            case R.id.naturify_install_button:
                Uri uri = Uri.parse("market://details?id=com.evleno.naturify");
                intentAction = Intent.ACTION_VIEW;
                intent = new Intent(intentAction, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // MULTIPLE_TASK combined with NEW_DOCUMENT opens it in its own task, separate from
                // this app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    // The market: scheme needs an app that handles it. Without one, startActivity
                    // throws ActivityNotFoundException, and the catch opens the same package's
                    // listing over https instead.
                    startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                    // Fall back to the Play Store web page
                    Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=com.evleno.naturify");
                    String action = Intent.ACTION_VIEW;
                    // The fallback intent carries none of the flags set above, so the web page
                    // opens the ordinary way.
                    startActivity(new Intent(action, uri2));
                }
                break;
            case R.id.wallcore_install_button:
                uri = Uri.parse("market://details?id=com.evleno.wallcore");
                intentAction = Intent.ACTION_VIEW;
                intent = new Intent(intentAction, uri);
                // Same flow as the case above; only the package id in both addresses differs.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri3 = Uri.parse("https://play.google.com/store/apps/details?id=com.evleno.wallcore");
                    String action2 = Intent.ACTION_VIEW;
                    startActivity(new Intent(action2, uri3));
                }
                break;
            default:
                uri = Uri.parse("market://details?id=com.evleno.powerball");
                intentAction = Intent.ACTION_VIEW;
                intent = new Intent(intentAction, uri);
                // Same flow again for the default branch, with the third package id in both the
                // market and the web address.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri4 = Uri.parse("https://play.google.com/store/apps/details?id=com.evleno.powerball");
                    String action3 = Intent.ACTION_VIEW;
                    startActivity(new Intent(action3, uri4));
                }
                break;
        }
    }

}

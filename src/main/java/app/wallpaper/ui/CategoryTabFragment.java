/*
 * Builds a screen with a horizontal featured list, a two-tab switch between two child fragments,
 * and several buttons. onCreateView inflates the layout and stores the list, text and ad-button
 * views in fields. It then reads the saved category type from the wallpPref preferences to pick
 * the starting tab and child. Finally it wires the tab and button listeners and queues a Volley
 * request whose URL comes from the lazily computed categoryKey. The request's success handler is
 * given this fragment, and the request is tagged with it.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.m0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.evleno.wallp.R;

import handlers.ErrorHandler;
import kotlin.jvm.internal.Intrinsics;
import listeners.ResponseListener;
import com.android.volley.RequestQueue;
import app.wallpaper.ui.WallpaperRequest;
import kotlin.Lazy;
import kotlin.LazyKt;
import tabs.TabListener;

public final class CategoryTabFragment extends Fragment {

    public static final int ZERO = 0;
    public static final int defaultTab = 0;

    /**
     * Each child fragment is created on first access and then reused, so the isAdded checks in
     * onCreateView always test the same instance, even when the view is built again.
     */
    public final Lazy firstFragment = LazyKt.lazy(ProviderFunction.firstProvider);

    public final Lazy secondFragment = LazyKt.lazy(ProviderFunction.secondProvider);

    /**
     * Built on first access, which is the add call at the end of onCreateView.
     */
    public final Lazy requestQueue$delegate = LazyKt.lazy(new m0_2(5, this));

    public RecyclerView recyclerView;

    /**
     * The request URL, computed once on first access.
     */
    public final Lazy categoryKey = LazyKt.lazy(ProviderFunction.urlProvider);

    public TextView flagshipText;

    /**
     * Assigned in onCreateView and used both for the preferences lookup and for the layout
     * manager.
     */
    public Context activity;

    public LinearLayout adButton;

    public final CategoryTabsFragment2 getFirstFragment() {
        return (CategoryTabsFragment2) firstFragment.getValue();
    }

    public final CategoryTabsFragment getSecondFragment() {
        return (CategoryTabsFragment) secondFragment.getValue();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = inflater.inflate(R.layout.fragment_categorytab, container, false);
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // method must run while attached.
        activity = requireContext();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs =
                activity.getSharedPreferences(
                        "wallpPref",
                        0);

        Intrinsics.checkNotNullExpressionValue(v, "v");
        View viewById = v.findViewById(R.id.flagship_recyclerView);
        Intrinsics.checkNotNullExpressionValue(viewById, "v.findViewById(R.id.flagship_recyclerView)");
        recyclerView = (RecyclerView) viewById;
        // HORIZONTAL with reverseLayout false lays the featured items out left to right in a
        // single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        View viewById2 = v.findViewById(R.id.flagship_text);
        Intrinsics.checkNotNullExpressionValue(viewById2, "v.findViewById(R.id.flagship_text)");
        flagshipText = (TextView) viewById2;

        View viewById3 = v.findViewById(R.id.remove_ads_button);
        Intrinsics.checkNotNullExpressionValue(viewById3, "v.findViewById(R.id.remove_ads_button)");
        adButton = (LinearLayout) viewById3;

        View viewById4 = v.findViewById(R.id.category_tab);
        Intrinsics.checkNotNullExpressionValue(viewById4, "v.findViewById(R.id.category_tab)");
        TabLayout tabLayout = (TabLayout) viewById4;

        // The saved category type decides which tab and child fragment are shown first
        if (prefs.getInt("cattype", 0) == 0) {
            // getTabAt returns null when the layout has no tab at that index; checkNotNull then
            // throws at once instead of failing later.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            Intrinsics.checkNotNull(tab);
            tab.select();
            // The child manager may already hold this fragment when the view is created again for
            // the same parent. Adding an already-added fragment throws, so the add is skipped in
            // that case.
            if (!getFirstFragment().isAdded()) {
                FragmentManager childManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childManager, "childFragmentManager");
                // commit is asynchronous, so the child appears only after this method has
                // returned.
                childManager.beginTransaction()
                        .add(R.id.container, getFirstFragment())
                        .commit();
            }
        } else {
            // Any stored value other than 0, such as 1 or 5, selects the second tab and its child.
            TabLayout.Tab tab2 = tabLayout.getTabAt(1);
            Intrinsics.checkNotNull(tab2);
            tab2.select();
            if (!getSecondFragment().isAdded()) {
                FragmentManager childManager2 = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childManager2, "childFragmentManager");
                childManager2.beginTransaction()
                        .add(R.id.container, getSecondFragment())
                        .commit();
            }
        }

        // Registered after the starting tab has been selected, so that initial selection does not
        // reach this listener.
        tabLayout.addOnTabSelectedListener(new TabListener(2, this));

        LinearLayout linearLayout = adButton;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adButton");
            throw null;
        }
        // All four buttons share one listener class and are told apart by the id: 0 for remove-ads
        // here, then 1, 2 and 3 for the three text buttons below.
        linearLayout.setOnClickListener(new CategoryTabClickListener(this, 0));

        String url = (String) categoryKey.getValue();
        ResponseListener successHandler = new ResponseListener(15, this);
        ErrorHandler errorHandler = new ErrorHandler(26);
        WallpaperRequest request = new WallpaperRequest(errorHandler, successHandler, url);
        // Tagging with this fragment lets RequestQueue.cancelAll(this) find and cancel the
        // request.
        request.setTag(this);
        ((RequestQueue)
                requestQueue$delegate.getValue())
                .add(request);

        View ultraHdButton = v.findViewById(R.id.ultrahd_cattab_button);
        Intrinsics.checkNotNullExpressionValue(ultraHdButton, "v.findViewById(R.id.ultrahd_cattab_button)");

        ((TextView) ultraHdButton).setOnClickListener(new CategoryTabClickListener(this, 1));

        View favoriteButton = v.findViewById(R.id.favorite_cattab_button);
        Intrinsics.checkNotNullExpressionValue(favoriteButton, "v.findViewById(R.id.favorite_cattab_button)");

        ((TextView) favoriteButton).setOnClickListener(new CategoryTabClickListener(this, 2));

        View moreAppsButton = v.findViewById(R.id.more_apps_cattab_button);
        Intrinsics.checkNotNullExpressionValue(moreAppsButton, "v.findViewById(R.id.more_apps_cattab_button)");

        ((TextView) moreAppsButton).setOnClickListener(new CategoryTabClickListener(this, 3));

        return v;
    }
}

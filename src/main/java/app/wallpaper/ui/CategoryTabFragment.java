package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.m0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.f71;
import com.google.android.material.tabs.TabLayout;
import com.evleno.wallp.R;

import handlers.ErrorHandler;
import internal.Preconditions;
import listeners.ResponseListener;
import network.RequestPool;
import app.wallpaper.ui.WallpaperRequest;
import runtime.LazyPreferences;
import tabs.TabEntry;
import tabs.TabListener;

/**
 * Hosts two category child fragments behind a two-tab layout. It also queues one request for the
 * categoryKey URL every time its view is created, including when the view is recreated.
 */
public final class CategoryTabFragment extends Fragment {

    public static final int ZERO = 0;

    /**
     * Each child fragment is created lazily on first access and reused afterwards, so both
     * branches below see the same instances.
     */
    public final LazyPreferences firstFragment = f71.o(ProviderFunction.firstProvider);

    public final LazyPreferences secondFragment = f71.o(ProviderFunction.secondProvider);

    /**
     * The request pool is built on first use, with this fragment passed in.
     */
    public final LazyPreferences requestQueue$delegate = f71.o(new m0_2(5, this));

    public RecyclerView recyclerView;

    public final LazyPreferences categoryKey = f71.o(ProviderFunction.urlProvider);

    public TextView flagshipText;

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
        Preconditions.checkParameterNotNull(inflater, "inflater");
        View v = inflater.inflate(R.layout.fragment_categorytab, container, false);
        activity = M();
        // Mode 0 is MODE_PRIVATE. A stored "cattype" of 0, or no value at all, opens the first
        // tab; any other value opens the second.
        SharedPreferences prefs =
                activity.getSharedPreferences(
                        "wallpPref",
                        0);

        Preconditions.checkExpressionNotNull(v, "v");
        View viewById = v.findViewById(R.id.flagship_recyclerView);
        Preconditions.checkExpressionNotNull(viewById, "v.findViewById(R.id.flagship_recyclerView)");
        recyclerView = (RecyclerView) viewById;
        M();
        recyclerView.setLayoutManager(new LinearLayoutManager(0));

        View viewById2 = v.findViewById(R.id.flagship_text);
        Preconditions.checkExpressionNotNull(viewById2, "v.findViewById(R.id.flagship_text)");
        flagshipText = (TextView) viewById2;

        View viewById3 = v.findViewById(R.id.remove_ads_button);
        Preconditions.checkExpressionNotNull(viewById3, "v.findViewById(R.id.remove_ads_button)");
        adButton = (LinearLayout) viewById3;

        View viewById4 = v.findViewById(R.id.category_tab);
        Preconditions.checkExpressionNotNull(viewById4, "v.findViewById(R.id.category_tab)");
        TabLayout tabLayout = (TabLayout) viewById4;

        // The saved category type decides which tab and child fragment are shown first
        if (prefs.getInt("cattype", 0) == 0) {
            TabEntry tab = tabLayout.h(0);
            Preconditions.checkNotNull(tab);
            tab.select();
            if (!getFirstFragment().s()) {
                FragmentManager childManager = i();
                Preconditions.checkExpressionNotNull(childManager, "childFragmentManager");
                BackStackRecord transaction = new BackStackRecord(childManager);
                transaction.e(R.id.container, getFirstFragment(), null, 1);
                transaction.d(false);
            }
        } else {
            TabEntry tab2 = tabLayout.h(1);
            Preconditions.checkNotNull(tab2);
            tab2.select();
            if (!getSecondFragment().s()) {
                FragmentManager childManager2 = i();
                Preconditions.checkExpressionNotNull(childManager2, "childFragmentManager");
                BackStackRecord transaction2 = new BackStackRecord(childManager2);
                transaction2.e(R.id.container, getSecondFragment(), null, 1);
                transaction2.d(false);
            }
        }

        // The listener is attached only after the initial selection above, so that programmatic
        // select never reaches it.
        tabLayout.a(new TabListener(2, this));

        LinearLayout linearLayout = adButton;
        // adButton was assigned a few lines up, so this throw is not reached on this path.
        if (linearLayout == null) {
            Preconditions.throwUninitialized("adButton");
            throw null;
        }
        // Listener ids 0 to 3 tell apart the remove-ads, ultra HD, favorite and more-apps buttons.
        linearLayout.setOnClickListener(new CategoryTabClickListener(this, 0));

        String url = (String) categoryKey.getValue();
        ResponseListener successHandler = new ResponseListener(15, this);
        ErrorHandler errorHandler = new ErrorHandler(26);
        WallpaperRequest request = new WallpaperRequest(errorHandler, successHandler, url);
        // The tag ties the queued request to this fragment instance. Success goes to the
        // ResponseListener and failure to the ErrorHandler built above.
        request.tag = this;
        ((RequestPool)
                requestQueue$delegate.getValue())
                .add(request);

        View ultraHdButton = v.findViewById(R.id.ultrahd_cattab_button);
        Preconditions.checkExpressionNotNull(ultraHdButton, "v.findViewById(R.id.ultrahd_cattab_button)");

        ((TextView) ultraHdButton).setOnClickListener(new CategoryTabClickListener(this, 1));

        View favoriteButton = v.findViewById(R.id.favorite_cattab_button);
        Preconditions.checkExpressionNotNull(favoriteButton, "v.findViewById(R.id.favorite_cattab_button)");

        ((TextView) favoriteButton).setOnClickListener(new CategoryTabClickListener(this, 2));

        View moreAppsButton = v.findViewById(R.id.more_apps_cattab_button);
        Preconditions.checkExpressionNotNull(moreAppsButton, "v.findViewById(R.id.more_apps_cattab_button)");

        ((TextView) moreAppsButton).setOnClickListener(new CategoryTabClickListener(this, 3));

        return v;
    }
}

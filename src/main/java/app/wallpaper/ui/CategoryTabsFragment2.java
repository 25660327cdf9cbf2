/*
 * Shows the category grid inside a fragment. onCreateView inflates the layout, stores the view's
 * context, puts a two-column GridLayoutManager on the RecyclerView and keeps the progress bar.
 * onViewCreated then attaches a CategoryAdapter and hides the progress bar. The fields are set
 * only in onCreateView, so onViewCreated depends on that call order: reaching it with any field
 * still null throws an uninitialized-property exception.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTabsFragment2 extends androidx.fragment.app.Fragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Context myCtx;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Context myCtx = this.myCtx;
        if (myCtx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myCtx");
            throw null;
        }
        // The adapter is built from the stored view context, not from the host activity.
        recyclerView.setAdapter(new CategoryAdapter(myCtx));
        View progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        // 8 is View.GONE. The spinner goes away as soon as the adapter is set, with no wait for
        // any data loaded in this class.
        progressBar.setVisibility(8);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.category_tabs_fragment, parent, false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // The context comes from the inflated view and is reused both for the layout manager below
        // and for the adapter in onViewCreated.
        this.myCtx = context;
        View recyclerViewView = view.findViewById(R.id.category_recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerViewView, "view.findViewById(R.id.category_recyclerView)");
        RecyclerView recyclerView = this.recyclerView = (RecyclerView) recyclerViewView;
        if (this.myCtx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myCtx");
            throw null;
        }
        // The span count is fixed at 2, so categories appear in pairs per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.myCtx, 2));
        View progressView = view.findViewById(R.id.progressbar_cat_tabs);
        Intrinsics.checkNotNullExpressionValue(progressView, "view.findViewById(R.id.progressbar_cat_tabs)");
        this.progressBar = (ProgressBar) progressView;
        return view;
    }
}

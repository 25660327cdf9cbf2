/*
 * Fragment that shows ThumbnailAdapter items in a two-column grid. onCreateView inflates the
 * layout, caches its context, list and progress bar in fields, and sets the grid layout.
 * onViewCreated, which the fragment lifecycle calls afterwards, attaches the adapter and hides the
 * progress bar. Either method throws UninitializedPropertyAccessException if a field it needs is
 * still null.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTabsFragment extends Fragment {

  /**
   * Set from the inflated view in onCreateView; when it is missing, the error reports it as myCtx.
   */
  public Context context;
  public RecyclerView recyclerView;
  public ProgressBar progressBar;

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      if (this.context == null) {
        Intrinsics.throwUninitializedPropertyAccessException("myCtx");
        throw null;
      }
      recyclerView.setAdapter(new ThumbnailAdapter(this.context));
      ProgressBar progressBar = this.progressBar;
      if (progressBar != null) {
        // 8 is View.GONE, so once the adapter is set the bar also stops taking layout space.
        progressBar.setVisibility(8);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
      throw null;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View inflate = layoutInflater.inflate(R.layout.category_tabs_fragment, viewGroup, false);
    Context context = inflate.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "view.context");
    this.context = context;
    View listView = inflate.findViewById(R.id.category_recyclerView);
    Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.category_recyclerView)");
    // The casts assume the layout's ids point at a RecyclerView and a ProgressBar; any other type
    // throws ClassCastException.
    this.recyclerView = (RecyclerView) listView;
    View progressView = inflate.findViewById(R.id.progressbar_cat_tabs);
    Intrinsics.checkNotNullExpressionValue(progressView, "view.findViewById(R.id.progressbar_cat_tabs)");
    this.progressBar = (ProgressBar) progressView;
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
      throw null;
    }
    if (this.context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("myCtx");
      throw null;
    }
    // The adapter is attached later, in onViewCreated, so only the layout manager is set here.
    recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
    return inflate;
  }
}

/*
 * Shows a grid of wallpapers from a single endpoint, fetched through a Volley queue. onCreateView
 * binds the views and creates the queue. It also sets the grid's layout manager from a lazy value
 * and wires the swipe-refresh, retry, up-button and scroll listeners. onResume sends the first
 * request only once, and onDestroyView detaches the adapter and cancels the requests tagged with
 * this fragment. FragmentResponseHandler instances receive the request callbacks and the refresh
 * gesture, and loadWallpapers needs the queue from onCreateView to exist.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evleno.wallp.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PopularWallpapersFragment extends Fragment {
   public static final int CLASS_INIT;
   public static final int ZERO = 0;
   /**
    * True until the first onResume has sent a request, so later resumes do not reload
    * automatically.
    */
   public boolean firstLoad;
   public final Lazy sharedPreferences;
   public final Lazy gridLayoutManager$delegate;
   public Context myCtx;
   public RecyclerView recyclerView;
   public ProgressBar progressBar;
   public LinearLayout errorLayout;
   public TextView errorText;
   public RequestQueue queue;
   public SwipeRefreshLayout swipeRefreshLayout;
   public FloatingActionButton upButton;
   public final String url = "https://www.wallpaperapi.example/apiwalf/shuffle.php";

   static {
      CLASS_INIT = 0;
   }

   public PopularWallpapersFragment() {
      this.firstLoad = true;
      // Both lazies run their provider on first access and keep the result for the fragment's
      // lifetime; the kind argument, 1 or 0, picks which value the provider builds.
      this.sharedPreferences = LazyKt.lazy(new GridLayoutManagerProvider(this, 1));
      this.gridLayoutManager$delegate = LazyKt.lazy(new GridLayoutManagerProvider(this, 0));
   }

   @Override
   public final void onResume() {
      super.onResume();
      if(this.firstLoad) {
         this.loadWallpapers();
         this.firstLoad = false;
      }

   }

   public final void loadWallpapers() {
      // Two separate FragmentResponseHandler instances are passed to CategoryRequest as its
      // callbacks.
      Request request = new CategoryRequest(1, new FragmentResponseHandler(this), new FragmentResponseHandler(this), this.url);
      // The fragment tag lets onDestroyView cancel every request still queued for it with
      // cancelAll(this).
      request.setTag(this);
      RequestQueue queue = this.queue;
      // queue is only set in onCreateView, so calling this before the view exists fails the
      // non-null check.
      Intrinsics.checkNotNull(queue);
      queue.add(request);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Passing false for attachToRoot leaves adding the view to container to the fragment
      // framework.
      View v = inflater.inflate(R.layout.content_main, container, false);
      Context context = v.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "v.context");
      // The view's context is kept in myCtx and is used below to create the Volley queue.
      this.myCtx = context;
      View found = v.findViewById(R.id.recyclerView);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.recyclerView)");
      this.recyclerView = (RecyclerView)found;
      found = v.findViewById(R.id.progressBar);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.progressBar)");
      this.progressBar = (ProgressBar)found;
      RecyclerView recycler = this.recyclerView;
      if(recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // The lazy is computed once per fragment, so a recreated view is given the same
      // GridLayoutManager instance.
      recycler.setLayoutManager((GridLayoutManager)this.gridLayoutManager$delegate.getValue());
      recycler = this.recyclerView;
      if(recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
      // contents, so item changes need no full relayout.
      recycler.setHasFixedSize(true);
      found = v.findViewById(R.id.errorLayout);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.errorLayout)");
      this.errorLayout = (LinearLayout)found;
      Button retryButton = (Button)v.findViewById(R.id.retry);
      found = v.findViewById(R.id.errorText);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.errorText)");
      this.errorText = (TextView)found;
      Context ctx = this.myCtx;
      if(ctx == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myCtx");
         throw null;
      }

      // Volley.newRequestQueue creates and starts a new queue each time a view is created.
      this.queue = Volley.newRequestQueue(ctx);
      found = v.findViewById(R.id.swipeRefreshLayout);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.swipeRefreshLayout)");
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)found;
      this.swipeRefreshLayout = refreshLayout;
      refreshLayout.setOnRefreshListener(new FragmentResponseHandler(this));
      // ScrollOrReloadClickListener gets kind 0 on the retry button and kind 1 on the up button.
      retryButton.setOnClickListener(new ScrollOrReloadClickListener(this, 0));
      found = v.findViewById(R.id.upButton);
      Intrinsics.checkNotNullExpressionValue(found, "v.findViewById(R.id.upButton)");
      FloatingActionButton button = (FloatingActionButton)found;
      this.upButton = button;
      button.setOnClickListener(new ScrollOrReloadClickListener(this, 1));
      recycler = this.recyclerView;
      if(recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      recycler.addOnScrollListener(new m_2(4, this));
      return v;
   }

   @Override
   public final void onDestroyView() {
      RecyclerView recycler = this.recyclerView;
      if(recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
         throw null;
      }

      // The adapter is detached before the view goes away, and cancelAll stops delivery of queued
      // responses so their listeners are not called after the view is destroyed.
      recycler.setAdapter(null);
      RequestQueue queue = this.queue;
      Intrinsics.checkNotNull(queue);
      queue.cancelAll(this);
      super.onDestroyView();
   }
}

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

import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.ads.f71;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evleno.wallp.R;

import core.LazyPreferences;
import http.HttpRequest;
import http.RequestDispatcher;
import internal.Preconditions;
import network.Requests;

/**
 * Loads wallpapers from the shuffle endpoint in url into a grid, with pull-to-refresh, retry and
 * scroll-up controls.
 */
public final class PopularWallpapersFragment extends r_2 {
   public static final int CLASS_INIT;
   public boolean firstLoad;
   public final LazyPreferences preferences$delegate;
   public final LazyPreferences gridLayoutManager$delegate;
   public Context myCtx;
   public RecyclerView recyclerView;
   public ProgressBar progressBar;
   public LinearLayout layout;
   public TextView errorText;
   public RequestDispatcher queue;
   public SwipeRefreshLayout swipeRefreshLayout;
   public FloatingActionButton upButton;
   public final String url = "https://www.wallpaperapi.example/apiwalf/shuffle.php";

   static {
      CLASS_INIT = 0;
   }

   public PopularWallpapersFragment() {
      this.firstLoad = true;
      this.preferences$delegate = f71.o(new GridLayoutManagerProvider(this, 1));
      this.gridLayoutManager$delegate = f71.o(new GridLayoutManagerProvider(this, 0));
   }

   @Override
   public final void E() {
      this.a0_3 = true;
      // firstLoad makes only the first call fetch; later calls keep the current list.
      if(this.firstLoad) {
         this.loadWallpapers();
         this.firstLoad = false;
      }

   }

   public final void loadWallpapers() {
      HttpRequest request = new CategoryRequest(1, new FragmentResponseHandler(this), new FragmentResponseHandler(this), this.url);
      // Tagging with this fragment lets z() cancel every request it added via cancelAll(this).
      request.tag = this;
      RequestDispatcher queue = this.queue;
      // queue is created in x(), so calling this before x() fails here.
      Preconditions.checkNotNull(queue);
      queue.add(request);
   }

   @Override
   public final View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Preconditions.checkNotNullParameter(inflater, "inflater");
      View v = inflater.inflate(R.layout.content_main, container, false);
      Context context = v.getContext();
      Preconditions.checkNotNullExpressionValue(context, "v.context");
      // myCtx is set first, because the request queue below is built from it.
      this.myCtx = context;
      View found = v.findViewById(R.id.recyclerView);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.recyclerView)");
      this.recyclerView = (RecyclerView)found;
      found = v.findViewById(R.id.progressBar);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.progressBar)");
      this.progressBar = (ProgressBar)found;
      RecyclerView recycler = this.recyclerView;
      if(recycler == null) {
         Preconditions.throwUninitialized("recyclerView");
         throw null;
      }

      recycler.setLayoutManager((GridLayoutManager)this.gridLayoutManager$delegate.get());
      recycler = this.recyclerView;
      if(recycler == null) {
         Preconditions.throwUninitialized("recyclerView");
         throw null;
      }

      // Tells RecyclerView that item changes don't change its own size.
      recycler.setHasFixedSize(true);
      found = v.findViewById(R.id.errorLayout);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.errorLayout)");
      this.layout = (LinearLayout)found;
      Button retryButton = (Button)v.findViewById(R.id.retry);
      found = v.findViewById(R.id.errorText);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.errorText)");
      this.errorText = (TextView)found;
      Context ctx = this.myCtx;
      if(ctx == null) {
         Preconditions.throwUninitialized("myCtx");
         throw null;
      }

      this.queue = Requests.newQueue(ctx);
      found = v.findViewById(R.id.swipeRefreshLayout);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.swipeRefreshLayout)");
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)found;
      this.swipeRefreshLayout = refreshLayout;
      refreshLayout.setOnRefreshListener(new FragmentResponseHandler(this));
      retryButton.setOnClickListener(new ScrollOrReloadClickListener(this, 0));
      found = v.findViewById(R.id.upButton);
      Preconditions.checkNotNullExpressionValue(found, "v.findViewById(R.id.upButton)");
      FloatingActionButton button = (FloatingActionButton)found;
      this.upButton = button;
      button.setOnClickListener(new ScrollOrReloadClickListener(this, 1));
      recycler = this.recyclerView;
      if(recycler == null) {
         Preconditions.throwUninitialized("recyclerView");
         throw null;
      }

      recycler.h(new m_2(4, this));
      return v;
   }

   @Override
   public final void z() {
      RecyclerView recycler = this.recyclerView;
      if(recycler == null) {
         Preconditions.throwUninitialized("recyclerView");
         throw null;
      }

      // Drops the adapter and cancels all requests tagged with this fragment, so a queued load is
      // not delivered after z().
      recycler.setAdapter(null);
      RequestDispatcher queue = this.queue;
      Preconditions.checkNotNull(queue);
      queue.cancelAll(this);
      a0_3 = true;
   }
}

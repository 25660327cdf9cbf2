/*
 * View holder for a list footer that shows an error message and a retry button. A click on the
 * button is forwarded through onResult to the listener of the owning WallpaperAdapter.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   /**
    * Looked up once in the constructor; this class never writes to it.
    */
   public final TextView errorText;
   public final WallpaperAdapter adapter;

   public RetryViewHolder(WallpaperAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View found = itemView.findViewById(R.id.errorTextBottom);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.errorTextBottom)");
      this.errorText = (TextView)found;
      found = itemView.findViewById(R.id.retryButtonBottom);
      Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.retryButtonBottom)");
      ((MaterialButton)found).setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // The listener is read at click time, so it may be set after the holder exists;
      // LoadWallpapersRunnable assigns it only after constructing the adapter.
      ResultCallback callback = adapter.listener;
      if(callback == null) {
         // An unset listener raises the uninitialized-property exception with the name
         // retryCallBack.
         Intrinsics.throwUninitializedPropertyAccessException("retryCallBack");
         throw null;
      }

      callback.onResult();
   }
}

/*
 * View holder that only wraps an item view, with no binding or click handling.
 */
package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
   public EmptyViewHolder(View itemView) {
      super(itemView);
   }
}

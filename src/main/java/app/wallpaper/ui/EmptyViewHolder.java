package app.wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.i1_2;

/**
 * Holder with no bound views; the row is shown exactly as inflated.
 */
public final class EmptyViewHolder extends i1_2 {
   public EmptyViewHolder(View itemView) {
      super(itemView);
   }
}

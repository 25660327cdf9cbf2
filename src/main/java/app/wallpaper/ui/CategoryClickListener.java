/*
 * Opens a category screen when a button in a category row is tapped. Kind 0 starts ModelActivity,
 * and any other kind starts CategoryActivity with an extra ctype of 0; both pass the row's
 * category name under the key cName. The holder supplies the adapter: its context launches the
 * activity, and its categoryNames array is indexed by the row's current binding position.
 */
package app.wallpaper.ui;

import android.content.Intent;
import android.view.View;

import com.evleno.wallp.CategoryActivity;
import com.evleno.wallp.ModelActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final CategoryViewHolder holder;

    public CategoryClickListener(CategoryViewHolder categoryViewHolder, int kind) {
        this.kind = kind;
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CategoryViewHolder holder = this.holder;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                CategoryAdapter adapter = holder.adapter;
                Intent intent = new Intent(adapter.context, ModelActivity.class);
                // The position is read at tap time, so it reflects where the row sits in the
                // adapter now, not where it was when the listener was created.
                int position = holder.getBindingAdapterPosition();
                intent.putExtra("cName", adapter.categoryNames[position]);
                adapter.context.startActivity(intent);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                CategoryAdapter adapter = holder.adapter;
                Intent intent = new Intent(adapter.context, CategoryActivity.class);
                int position = holder.getBindingAdapterPosition();
                intent.putExtra("cName", adapter.categoryNames[position]);
                intent.putExtra("ctype", 0);
                adapter.context.startActivity(intent);
                return;
            }
        }
    }
}

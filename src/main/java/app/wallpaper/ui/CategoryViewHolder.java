/*
 * Holds the views of one category row and wires its two buttons to CategoryClickListener. The
 * model_text button gets kind 0, which leads to ModelActivity; the all_text button gets kind 1,
 * which leads to CategoryActivity. Each listener keeps this holder, so on a tap it can read the
 * adapter and the row's position.
 */
package app.wallpaper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryAdapter adapter;
    public final TextView nameText;
    public final SimpleDraweeView imageView;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View itemView) {
        super(itemView);
        this.adapter = categoryAdapter;
        // Each lookup is checked for null, so a layout missing one of these ids fails here at
        // construction rather than later on bind or tap.
        View view = itemView.findViewById(R.id.category_name);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.category_name)");
        this.nameText = (TextView) view;
        view = itemView.findViewById(R.id.all_text);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.all_text)");
        // The buttons stay local, because only their listeners need them, and those listeners
        // reach data through the holder.
        Button allButton = (Button) view;
        view = itemView.findViewById(R.id.model_text);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.model_text)");
        Button modelButton = (Button) view;
        Object object = itemView.findViewById(R.id.catImage1);
        Intrinsics.checkNotNullExpressionValue(object, "itemView.findViewById(R.id.catImage1)");
        this.imageView = (SimpleDraweeView) object;
        modelButton.setOnClickListener(new CategoryClickListener(this, 0));
        allButton.setOnClickListener(new CategoryClickListener(this, 1));
    }
}

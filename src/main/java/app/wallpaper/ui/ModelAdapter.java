/*
 * Lists model names for ModelActivity from a list of ModelData. onCreateViewHolder inflates a
 * model_textview row and wraps it in a ModelViewHolder, which keeps this adapter so a tap can read
 * models and context. onBindViewHolder writes the model's name into the row. The caller's list is
 * held by reference, so the caller's changes appear after a notify call.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.ModelActivity;
import com.evleno.wallp.ModelData;
import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ModelAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List models;

    public ModelAdapter(ModelActivity modelActivity, ArrayList models) {
        super();
        Intrinsics.checkNotNullParameter(modelActivity, "context");
        this.context = modelActivity;
        this.models = models;
    }

    @Override
    public final int getItemCount() {
        return this.models.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
        // Items are cast to ModelData, so any other type in the list throws ClassCastException
        // when its row is bound.
        ModelData model = (ModelData) this.models.get(position);
        Intrinsics.checkNotNullParameter(model, "model");
        modelViewHolder.nameText.setText(model.getModel_Name());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false, because RecyclerView attaches the view
        // itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.model_textview, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new ModelViewHolder(this, itemView);
    }
}

/*
 * RecyclerView adapter whose fixed viewType field picks one row kind for the whole list. Mode 0
 * shows wallpaper thumbnails with names in a favorite layout, mode 1 shows text chips with model
 * names, mode 2 shows thumbnails in the plain layout, and mode 3 (and any other value) shows
 * category tiles pairing a name with a sample image. The three-argument constructor stores a
 * caller list in items and an inflater in source. The context-only constructor builds category
 * mode, where source is the name list and items holds the matching image paths. getItemCount,
 * onCreateViewHolder and onBindViewHolder all switch on the same field, and every image URL is one
 * thumbnail base URL plus a relative path.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallp.ModelData;
import com.evleno.wallp.R;
import com.evleno.wallp.WallpaperDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chosen once per adapter. onCreateViewHolder and onBindViewHolder branch on this field, not
     * on the per-row view type that RecyclerView passes in.
     */
    public final int viewType;

    // LayoutInflater for view types 0-2, category names for view type 3
    public final Object source;
    /**
     * Holds WallpaperDataObject entries for modes 0 and 2, ModelData for mode 1, and relative
     * image paths in category mode, indexed in step with the category names.
     */
    public final List items;
    public final Context context;

    /**
     * Only 0, 1 and 2 fit here. Any other value takes the category branches elsewhere, which cast
     * source to a List and so need the context-only constructor. All three branches set the same
     * fields, only in a different order.
     */
    public ThumbnailAdapter(int viewType, Context context, ArrayList arrayList) {
        this.viewType = viewType;
        switch (viewType) {
            case 1: {
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.items = arrayList;
                LayoutInflater inflater = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(inflater, "from(context)");
                this.source = inflater;
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.items = arrayList;
                LayoutInflater inflater = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(inflater, "from(context)");
                this.source = inflater;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                LayoutInflater inflater = LayoutInflater.from(context);
                Intrinsics.checkNotNullExpressionValue(inflater, "from(context)");
                this.source = inflater;
                this.items = arrayList;
                this.context = context;
                return;
            }
        }
    }

    public ThumbnailAdapter(Context context1) {
        this.viewType = 3;
        this.context = context1;
    	// source and items are fixed-size lists of 31 entries each, paired by position: position 0
    	// shows the name ABSTRACT over the first image path. getItemCount counts the names, so
    	// both lists must keep the same length.
    	source = Arrays.asList(new String[]{"ABSTRACT", "AMOLED", "ANIMAL", "ART", "AURORA", "BEACH", "BIRDS", "BOATS",
            "BUILDINGS", "CAVES", "COLORS", "DESERT", "EARTH", "FEATHERS", "FISH", "FLOWER", "FOOD",
			"FRUITS", "GEOMETRY", "GRADIENT", "LANDSCAPE", "LIFESTYLE", "MACRO", "MATERIAL", "NATURE",
            "OCEAN", "PATTERN", "PLANTS", "SPACE", "SUNSET", "WINTER"});

    	items = Arrays.asList(new String[]{"op/OP6-5.jpg",
			"aple/XS-2.jpg", "zte/axon7-5.jpg", "op/os-6.jpg", "len/phb2p-14.jpg", "gogl/pxl2-4.jpg",
			"len/x2-2.jpg", "zte/zxon11-15.jpg", "tec/cx-9.jpg", "xia/red6pr-24.jpg", "sam/s5-4.jpg",
			"aple/ios12-6.jpg", "opo/opoart-43.jpg", "sam/note2-3.jpg", "gio/a1-7.jpg",
			"zte/bs6-8.jpg", "hua/m27-10.jpg", "gio/s9-3.jpg", "htc/u12-4.jpg", "aple/x-1.jpg",
			"and/android-nexus-5.jpg", "xia/miui8-20.jpg", "hua/mat10-1.jpg", "and/android-lollipop.jpg",
			"sam/note3-6.jpg", "xia/mia2-1.jpg", "blu/vivXL3-5.jpg", "asus/Zfon4-7.jpg",
			"xia/mi9-8.jpg", "lg/lgg2-10.jpg", "viv/v3mx-11.jpg"});
    }

    @Override
    public final int getItemCount() {
    	// Category mode counts source, because items there is the parallel image list. The other
    	// modes count items.
    	List list = switch (viewType) {
    		case 0 -> items;
    		case 1 -> items;
    		case 2 -> items;
    		default -> (List) source;
    	};
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Arrow-form cases do not fall through, so each mode binds only its own holder type. The
        // holder cast must match what onCreateViewHolder built for the same mode.
        switch (viewType) {
            case 0 -> {
                Object item = items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "wallpaperDataObjectArray[position]");
                WallpaperDataObject wallpaperDataObject = (WallpaperDataObject) item;
                String t_url = wallpaperDataObject.getT_url();
                WallpaperViewHolder2 wallpaperViewHolder = (WallpaperViewHolder2) holder;
                SimpleDraweeView thumbnail = wallpaperViewHolder.thumbnail;

                // If the thumbnail path is missing, the full wallpaper path is used instead,
                // appended to the same thumbnail base URL.
                if (t_url != null) {
                    thumbnail.setImageURI("https://www.wallpapers.example/walp/thmb/" + wallpaperDataObject.getT_url());
                } else {
                    thumbnail.setImageURI("https://www.wallpapers.example/walp/thmb/" + wallpaperDataObject.getWallpaperUrl());
                }

                String w_name = wallpaperDataObject.getW_name();
                TextView wallName = wallpaperViewHolder.wallName;
                wallName.setText(w_name);
            }
            // Chip rows show only the model name; no image is loaded.
            case 1 -> ((WallpaperChipHolder)holder).chip.setText(
                    ((ModelData)items.get(i)).getModel_Name());
            case 2 -> {
                Object item = items.get(i);
                Intrinsics.checkNotNullExpressionValue(item, "wallpaperDataObjectArray[position]");
                WallpaperDataObject wallpaperDataObject2 = (WallpaperDataObject) item;
                String imageUrl = "https://www.wallpapers.example/walp/thmb/" + wallpaperDataObject2.getT_url();
                WallpaperViewHolder wallpaperViewHolder2 = (WallpaperViewHolder) holder;
                wallpaperViewHolder2.thumbnail.setImageURI(imageUrl);
                String w_name2 = wallpaperDataObject2.getW_name();
                wallpaperViewHolder2.nameText.setText(w_name2);
            }
            default -> {
                // The name and image come from the same index of the two parallel lists; for
                // example, position 1 pairs AMOLED with the second path.
                String category = (String) ((List) source).get(i);
                String catImage = (String) items.get(i);
                Intrinsics.checkNotNullParameter(category, "category");
                Intrinsics.checkNotNullParameter(catImage, "catImage");
                CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder)holder ;
                categoryItemViewHolder.nameView.setText(category);

                String imageUrl = "https://www.wallpapers.example/walp/thmb/" + catImage;
                categoryItemViewHolder.imageView.setImageURI(imageUrl);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
    	// The i parameter is not consulted. The layout and holder class depend only on the
    	// adapter's viewType.
    	switch (viewType) {
    		case 0 -> {
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
    			LayoutInflater mLayoutInflater = (LayoutInflater) source;
    			View itemView = mLayoutInflater.inflate(R.layout.favorite_thumbnail, recyclerView, false);
    			Intrinsics.checkNotNullExpressionValue(itemView, "v");
    			return new WallpaperViewHolder2(this, itemView);
    		}
    		case 1 -> {
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
    			View itemView = ((LayoutInflater)source)
    					.inflate(R.layout.flagship_item, recyclerView, false);
    			Intrinsics.checkNotNullExpressionValue(itemView, "v");
    			return new WallpaperChipHolder(this, itemView);
    		}
    		case 2 -> {
    			Intrinsics.checkNotNullParameter(recyclerView, "parent");
    			View itemView = ((LayoutInflater) source).inflate(R.layout.thumbnail, recyclerView, false);
    			Intrinsics.checkNotNullExpressionValue(itemView, "v");
    			return new WallpaperViewHolder(this, itemView);
            }
    		default -> {
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
    			// Inflates from context because in category mode source holds the name list, not
    			// an inflater.
    			View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.general_category_thumbnail, recyclerView, false);
    			Intrinsics.checkNotNullExpressionValue(itemView, "view");
    			return new CategoryItemViewHolder(this, itemView);
    		}

        }
    }
}

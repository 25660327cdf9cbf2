/*
 * Feeds a RecyclerView a fixed list of category tiles, each made of a name and a relative
 * thumbnail path. The constructor reads the stored sort order once and picks one of two pairs of
 * parallel arrays. getItemCount, onCreateViewHolder and onBindViewHolder then serve rows from the
 * chosen pair. Rows are inflated from the category_thumbnail layout and wrapped in
 * CategoryViewHolder, whose name text and image are filled on bind. A changed sort order only
 * shows once a new adapter is built.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallp.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Parallel to categoryImages: entry i of each array describes the same tile, so both must keep
     * the same length and order. getItemCount counts only the names, so a shorter image array
     * would throw on bind.
     */
    public final String[] categoryNames;
    public final String[] categoryImages;

    public CategoryAdapter(Context context) {
        super();
        this.context = context;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
        // Mode 0 is Context.MODE_PRIVATE. The sortorder key read here is the one
        // SortChoiceClickListener writes when its option is 0.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("wallpPref", 0);
        // 0 = by popularity, anything else = alphabetical
        boolean sortByPopularity = sharedPreferences.getInt("sortorder", 1) == 0;
        // With nothing stored, the default 1 applies, so a fresh install gets the alphabetical
        // arrays. The settings picker offers index 0 as Popular and index 1 as Alphabet, which
        // matches this test.
        if (sortByPopularity) {
            // Listed in popularity order: 39 names that match the 39 paths below one for one.
            this.categoryNames = new String[]{
                    "SAMSUNG", "APPLE", "ONEPLUS", "GOOGLE", "LG", "HTC", "SONY", "ANDROID", "HUAWEI", "OPPO",
                    "MOTOROLA", "XIAOMI", "NOKIA", "ASUS", "ZTE", "MEIZU", "LENOVO", "VIVO", "REALME", "LINEAGE",
                    "RAZER", "BLACKBERRY", "INFINIX", "ESSENTIAL", "NOTHING", "MICROMAX", "ALCATEL",
                    "GIONEE", "ELEPHONE", "TECNO", "MICROSOFT", "VODAFONE", "INFOCUS", "BLU", "COOLPAD", "HISENSE",
                    "MEITU", "SHARP", "LAVA"
            };
            // Relative paths that onBindViewHolder appends to the thumbnail base URL. A path's
            // position, not its text, ties it to a name.
            this.categoryImages = new String[]{
                    "sam/s9-16.jpg", "aple/x-1.jpg", "op/OP6-5.jpg", "gogl/pxl2-4.jpg", "lg/g6-5.jpg",
                    "htc/u11p-1.jpg",
                    "son/z1-9.jpg", "and/android-lollipop.jpg", "hua/p20-12.jpg", "opo/findx-10.jpg",
                    "moto/moto-x.jpg",
                    "xia/mi8-1.jpg", "nok/nokia6-6.jpg", "asus/fp7-2.jpg", "zte/z7-7.jpg", "mezu/u20-20.jpg",
                    "len/tab4P-10.jpg", "viv/nex-15.jpg",
                    "opo/x50pro-20.jpg", "lin/los15-1.jpg", "razr/razu-11.jpg", "bb/dtek60-9.jpg",
                    "infnx/hot3-18.jpg", "esnt/esntal-6.jpg",
                    "noth/nthos-3.jpg", "mic/noteE-24.jpg", "alc/pixi4-12.jpg", "gio/xs1-13.jpg",
                    "ele/soldr-10.jpg", "tec/camcm-14.jpg",
                    "win/win11-22.jpg", "vod/x9-20.jpg", "info/vis3-10.jpg", "blu/vivXL3-10.jpg",
                    "colpad/cols1-5.jpg", "hisen/k8-18.jpg",
                    "metu/t9-8.png", "sharp/s3-6.png", "lava/z66-15.jpg"
            };
        } else {
            // The same tiles in alphabetical order. Any name moved here must bring its path to the
            // same index in categoryImages.
            this.categoryNames = new String[]{
                    "ALCATEL", "ANDROID", "APPLE", "ASUS", "BLACKBERRY", "BLU", "COOLPAD", "ELEPHONE", "ESSENTIAL",
                    "GIONEE", "GOOGLE", "HISENSE", "HTC", "HUAWEI", "INFINIX", "INFOCUS", "LAVA", "LENOVO", "LG",
                    "LINEAGE",
                    "MEITU", "MEIZU", "MICROMAX", "MICROSOFT", "MOTOROLA", "NOKIA", "NOTHING", "OPPO", "ONEPLUS",
                    "RAZER",
                    "REALME", "SAMSUNG", "SHARP", "SONY", "TECNO", "VIVO", "VODAFONE", "XIAOMI", "ZTE"
            };
            this.categoryImages = new String[]{
                    "alc/pixi4-12.jpg", "and/android-lollipop.jpg", "aple/x-1.jpg", "asus/fp7-2.jpg",
                    "bb/dtek60-9.jpg", "blu/vivXL3-10.jpg",
                    "colpad/cols1-5.jpg", "ele/soldr-10.jpg", "esnt/esntal-6.jpg", "gio/xs1-13.jpg",
                    "gogl/pxl2-4.jpg", "hisen/k8-18.jpg",
                    "htc/u11p-1.jpg", "hua/p20-12.jpg", "infnx/hot3-18.jpg", "info/vis3-10.jpg", "lava/z66-15.jpg",
                    "len/tab4P-10.jpg",
                    "lg/g6-5.jpg", "lin/los15-1.jpg", "metu/t9-8.png", "mezu/u20-20.jpg", "mic/noteE-24.jpg",
                    "win/win11-22.jpg",
                    "moto/moto-x.jpg", "nok/nokia6-6.jpg", "noth/nthos-3.jpg", "opo/findx-10.jpg", "op/OP6-5.jpg",
                    "razr/razu-11.jpg",
                    "opo/x50pro-20.jpg", "sam/s9-16.jpg", "sharp/s3-6.png", "son/z1-9.jpg", "tec/camcm-14.jpg",
                    "viv/nex-15.jpg",
                    "vod/x9-20.jpg", "xia/mi8-1.jpg", "zte/z7-7.jpg"
            };
        }
    }

    @Override
    public int getItemCount() {
        return categoryNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder h1 = (CategoryViewHolder) holder;
        String category = categoryNames[pos];
        // Example: binding position 2 shows the third name and loads the third path, in whichever
        // order the constructor chose.
        String catImage = categoryImages[pos];
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(catImage, "catImage");
        TextView nameView = h1.nameText;
        nameView.setText(category);
        // The stored path is relative, so the fixed thumbnail base URL is prefixed on each bind.
        String uri = "https://media.example/walp/thmb/" + catImage;
        h1.imageView.setImageURI(uri);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are resolved.
        View v = this.inflater.inflate(R.layout.category_thumbnail, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new CategoryViewHolder(this, v);
    }
}

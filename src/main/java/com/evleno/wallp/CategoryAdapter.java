/*
 * Fills a RecyclerView with a fixed list of brand categories, two to a row. Row i takes entry i
 * from two parallel name arrays and two parallel image-path arrays. Each image path is appended to
 * a thumbnail base URL and loaded into a SimpleDraweeView. Tapping either name starts CategoryNav
 * with that name in the "cName" extra. Each label stores its holder as the view tag, so the two
 * shared click listeners can find the row that was tapped.
 */
package com.evleno.wallp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryRecyclerViewHolder> {

    public Context context;
    private LayoutInflater inflater;
    /**
     * The arrays ending in 1 feed the left column and those ending in 2 feed the right; index i in
     * each pair belongs to the same row.
     */
    private String categoryNames1[];
    private String categoryNames2[];
    private String catImage1[];
    private String catImage2[];

    CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Each array holds seven entries, giving seven rows; a name and its image must keep the
        // same index.
        this.categoryNames1 = new String[]{"Samsung", "OnePlus", "LG", "Sony", "Huawei",
                "Motorola" , "Nokia"};
        this.categoryNames2 = new String[]{"Apple", "Google", "HTC", "Android", "OPPO",
                "Xiaomi", "ASUS"};
        this.catImage1 = new String[]{"sam/note8-1.jpg","op/5t-5.jpg","lg/optimus.jpg",
                "son/z1-9.jpg" ,"hua/huawei-p9-abstract.jpg" ,"moto/moto-x.jpg"
                ,"nok/nokia6-6.jpg"};
        this.catImage2 = new String[]{"aple/x-1.jpg","gogl/pxl2-4.jpg","htc/u11p-1.jpg",
                "and/android-lollipop.jpg" ,"opo/oppo-find7.jpg" ,"xia/xiaomi-mi4.jpg"
                ,"asus/fp7-2.jpg"};

    }

    @Override
    public CategoryRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.category_recycler_cardview, parent, false);
        return new CategoryRecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryRecyclerViewHolder holder, int position) {
        holder.categoyText1.setText(categoryNames1[position]);
        holder.categoyText1.setOnClickListener(clickListener);
        // The holder is kept as the tag so the shared listener can ask it for the row's current
        // adapter position.
        holder.categoyText1.setTag(holder);
        // Both image paths are relative to this base, e.g. "sam/note8-1.jpg" becomes the base URL
        // followed by that path.
        String url="http://media.example/walp/thmb/";
        holder.category_image1.setImageURI(Uri.parse(url+catImage1[position]));
        holder.category_image2.setImageURI(Uri.parse(url+catImage2[position]));
        holder.categoyText2.setText(categoryNames2[position]);
        holder.categoyText2.setOnClickListener(clickListener2);
        holder.categoyText2.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // The count comes from categoryNames1 alone, so the other three arrays must be at least as
        // long, or binding a row throws ArrayIndexOutOfBoundsException.
        return categoryNames1.length;
    }

    class CategoryRecyclerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView category_image1;
        SimpleDraweeView category_image2;
        TextView categoyText1;
        TextView categoyText2;
        CategoryRecyclerViewHolder(View itemView) {
            super(itemView);
            categoyText1 = (TextView) itemView.findViewById(R.id.category_text1);
            categoyText2 = (TextView) itemView.findViewById(R.id.category_text2);
            category_image1 = (SimpleDraweeView) itemView.findViewById(R.id.catImage1);
            category_image2 = (SimpleDraweeView) itemView.findViewById(R.id.catImage2);
        }
    }


    /**
     * One instance serves every left label; the position is read at click time rather than fixed
     * at bind time, so a recycled holder reports the row it shows now.
     */
    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CategoryRecyclerViewHolder vholder  = (CategoryRecyclerViewHolder) v.getTag();
            int position = vholder.getAdapterPosition();

            Intent intent = new Intent(context, CategoryNav.class);
            intent.putExtra("cName",categoryNames1[position]);
            context.startActivity(intent);
        }
    };

    /**
     * Works like clickListener but sends the right-column name from categoryNames2.
     */
    private View.OnClickListener clickListener2 =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CategoryRecyclerViewHolder vholder  = (CategoryRecyclerViewHolder) v.getTag();
            int position = vholder.getAdapterPosition();

            Intent intent = new Intent(context, CategoryNav.class);
            intent.putExtra("cName",categoryNames2[position]);
            context.startActivity(intent);
        }
    };


}

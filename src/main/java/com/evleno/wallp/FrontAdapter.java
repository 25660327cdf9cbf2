/*
 * Shows wallpaper thumbnails in a two-column grid. Row i shows item i of the left list and item i
 * of the right list, each thumbnail path appended to a base URL. Tapping a thumbnail starts
 * WallpaperDownload with "array" set to 1 or 2 and the item under "object1" or "object2". The row
 * count follows the left list, so the right list must be at least as long; CategoryData builds
 * both lists with equal length.
 */
package com.evleno.wallp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;

class FrontAdapter extends RecyclerView.Adapter<FrontAdapter.RecyclerViewHolder> {

    public Context context;
    private LayoutInflater inflater;
    private ArrayList<ThumbnailData> thumbnailDataObjects1;
    private ArrayList<ThumbnailData> thumbnailDataObjects2;
    /**
     * Each ThumbnailData thumbnail path is relative to this base.
     */
    private String url = "http://media.example/walp/thmb/";


    FrontAdapter(Context context, ArrayList<ThumbnailData> thumbnailDataObjects1,
                 ArrayList<ThumbnailData> thumbnailDataObjects2) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbnailDataObjects1 = thumbnailDataObjects1;
        this.thumbnailDataObjects2 = thumbnailDataObjects2;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.card_view, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        holder.thumbnail.setImageURI(Uri.parse(url+thumbnailDataObjects1.get(position).getThumbnailurl()));
        holder.thumbnail.setOnClickListener(clickListener);
        // The holder is kept as the tag so the shared listeners can look up the row's current
        // position.
        holder.thumbnail.setTag(holder);
        holder.thumbnail2.setImageURI(Uri.parse(url+thumbnailDataObjects2.get(position).getThumbnailurl()));
        holder.thumbnail2.setOnClickListener(onclickListener);
        holder.thumbnail2.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // Only the left list is counted, so a shorter right list makes binding throw
        // IndexOutOfBoundsException.
        return thumbnailDataObjects1.size();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView thumbnail;
        SimpleDraweeView thumbnail2;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail1);
            thumbnail2 = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail2);
        }
    }

    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewHolder vholder  = (RecyclerViewHolder) v.getTag();
            int position = vholder.getAdapterPosition();
            Intent intent = new Intent(context, WallpaperDownload.class);
            intent.putExtra("array",1);
            // The cast requires ThumbnailData to be Serializable; otherwise it throws
            // ClassCastException at click time.
            intent.putExtra("object1",(Serializable) thumbnailDataObjects1.get(position));
            // With NO_HISTORY, the started activity is not kept on the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }
    };

    private View.OnClickListener onclickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerViewHolder vholder  = (RecyclerViewHolder) v.getTag();
            int position = vholder.getAdapterPosition();
            Intent intent = new Intent(context, WallpaperDownload.class);
            // "array" tells the receiver which extra key, "object1" or "object2", holds the item.
            intent.putExtra("array",2);
            intent.putExtra("object2",(Serializable) thumbnailDataObjects2.get(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }
    };

}

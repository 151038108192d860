/*
 * A display-only adapter that binds each PlayList item to a row showing its title and a thumbnail
 * loaded with Glide; it sets no click handlers and writes nothing back to the list or the
 * database.
 */
package com.eldelor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldelor.R;
import com.eldelor.model.PlayList;

import java.util.List;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.MyViewHolder> {

    Context context;
    private List<PlayList> mItems;

    public PlayListAdapter(Context ctx, List<PlayList> mItems) {
        super();
        this.context = ctx;
        this.mItems = mItems;
    }

    /**
     * Looks up only the title and icon views once per inflated row, so rebinding a reused row
     * skips the view search.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playListItemTitle;
        ImageView playListItemIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            playListItemTitle = itemView.findViewById(R.id.playlist_title);
            playListItemIcon = itemView.findViewById(R.id.playlist_icon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_playlist_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.playListItemTitle.setText(mItems.get(position).getTitle());

        RequestOptions requestOptions = new RequestOptions();
        // Glide shows this icon in the thumbnail view while the item's image is still loading.
        requestOptions.placeholder(R.drawable.youtube_icon);
        Glide.with(context)
                .load(mItems.get(position).getImage())
                .apply(requestOptions)
                .into(holder.playListItemIcon);
    }

    @Override
    public int getItemCount() {
        // The count follows the list the caller passed in, since that list is held by reference
        // and not copied.
        return mItems.size();
    }
}

/*
 * Binds a list of PlayList items to rows that show a title, a thumbnail loaded with Glide and a
 * heart icon whose state comes from each item's video status. Tapping the heart reads the stored
 * row for the item's video id through DBHelper. It then either flips that row's status with an
 * update or inserts a new favorite tagged "channel", and it writes the new status back into the
 * shared list before rebinding. Tapping the rest of the row opens PlayVideoActivity with type
 * "channel" plus the channel id, video id and title as extras.
 */
package com.eldelor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldelor.R;
import com.eldelor.activities.PlayVideoActivity;
import com.eldelor.database.DBHelper;
import com.eldelor.model.PlayList;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.MyViewHolder> {
    Context context;
    /**
     * The constructor stores this list by reference, so status changes written into its items are
     * seen by the code that built the list.
     */
    private List<PlayList> mItems;

    public ChannelAdapter(Context ctx, List<PlayList> mItems) {
        super();
        this.context = ctx;
        this.mItems = mItems;
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding a reused row does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView playListItemTitle;
        ImageView playListItemIcon, favoriteVideo;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            playListItemTitle = itemView.findViewById(R.id.playlist_title);
            playListItemIcon = itemView.findViewById(R.id.playlist_icon);
            favoriteVideo = itemView.findViewById(R.id.favorite_video);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params from the XML while
        // leaving RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_channel_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The annotation silences lint about Context.getDrawable(int), which needs API level 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.playListItemTitle.setText(mItems.get(position).getTitle());

        RequestOptions requestOptions = new RequestOptions();
        // Glide shows this icon in the thumbnail view while the item's image is still loading.
        requestOptions.placeholder(R.drawable.youtube_icon);
        Glide.with(context)
                .load(mItems.get(position).getImage())
                .apply(requestOptions)
                .into(holder.playListItemIcon);

        // The icon reflects the in-memory flag, which is why the click handler writes the new
        // status back into the list before rebinding.
        if (mItems.get(position).isVideoStatus()) {
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
        } else {
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.un_favorite));
        }

        holder.favoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored row, not the in-memory flag, decides which branch runs; a null result
                // means no row exists yet for this video id.
                DBHelper dbHelper = new DBHelper(context);
                PlayList playList = dbHelper.getPlayList(mItems.get(position).getVideoId());
                if (playList != null) {
                    // Example: a stored row with status true shows un_favorite and is updated with
                    // status false, and a row with status false goes the other way; each copy
                    // keeps the stored id so the update targets that same row.
                    if (playList.isVideoStatus()) {
                        holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.un_favorite));
                        PlayList model = new PlayList();
                        model.setId(playList.getId());
                        model.setVideoType(playList.getVideoType());
                        model.setVideoId(playList.getVideoId());
                        model.setChannelId(playList.getChannelId());
                        model.setPlayListId(playList.getPlayListId());
                        model.setVideoStatus(false);
                        model.setTitle(playList.getTitle());
                        model.setImage(playList.getImage());
                        dbHelper.updateFavoriteVideo(model);
                        // Without this write-back, the rebind from notifyDataSetChanged would read
                        // the old status and redraw the previous icon.
                        mItems.get(position).setVideoStatus(false);
                        notifyDataSetChanged();
                    } else {
                        holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
                        PlayList model = new PlayList();
                        model.setId(playList.getId());
                        model.setVideoType(playList.getVideoType());
                        model.setVideoId(playList.getVideoId());
                        model.setChannelId(playList.getChannelId());
                        model.setPlayListId(playList.getPlayListId());
                        model.setVideoStatus(true);
                        model.setTitle(playList.getTitle());
                        model.setImage(playList.getImage());
                        dbHelper.updateFavoriteVideo(model);
                        mItems.get(position).setVideoStatus(true);
                        notifyDataSetChanged();
                    }
                } else {
                    // With no stored row, a new favorite is built from the list item, typed
                    // "channel" and saved with status true; no id is set on this model.
                    holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
                    PlayList model = new PlayList();
                    model.setVideoType("channel");
                    model.setVideoId(mItems.get(position).getVideoId());
                    model.setChannelId(mItems.get(position).getChannelId());
                    model.setPlayListId(mItems.get(position).getPlayListId());
                    model.setVideoStatus(true);
                    model.setImage(mItems.get(position).getImage());
                    model.setTitle(mItems.get(position).getTitle());
                    dbHelper.insertFavoriteVideo(model);
                    mItems.get(position).setVideoStatus(true);
                    notifyDataSetChanged();
                }
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row from this adapter opens as a channel video, so no playlist id extra is
                // added.
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("type", "channel");
                intent.putExtra("channelId", mItems.get(position).getChannelId());
                intent.putExtra("videoId", mItems.get(position).getVideoId());
                intent.putExtra("title", mItems.get(position).getTitle());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

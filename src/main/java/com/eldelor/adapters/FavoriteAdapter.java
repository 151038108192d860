/*
 * Shows favorite videos as rows with a title, a Glide thumbnail and a heart icon, taken from a
 * list the caller supplies. The heart can only remove an entry. When the stored row for the item's
 * video id exists with status true, the row is deleted through DBHelper, the item is dropped from
 * the list and every row is rebound. Tapping a row opens PlayVideoActivity with channel or
 * playlist extras, chosen from the item's video type.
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

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {
    Context context;
    /**
     * The adapter removes entries from this list directly, so the caller's list shrinks along with
     * the displayed rows.
     */
    private List<PlayList> mItems;

    public FavoriteAdapter(Context ctx, List<PlayList> mItems) {
        super();
        this.context = ctx;
        this.mItems = mItems;
    }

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
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_favorite_layout, parent, false);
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
        requestOptions.placeholder(R.drawable.youtube_icon);
        Glide.with(context)
                .load(mItems.get(position).getImage())
                .apply(requestOptions)
                .into(holder.playListItemIcon);

        if (mItems.get(position).isVideoStatus()) {
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
        } else {
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.un_favorite));
        }

        holder.favoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBHelper dbHelper = new DBHelper(context);
                PlayList playList = dbHelper.getPlayList(mItems.get(position).getVideoId());
                // Only a stored row with status true leads to a change; a missing row or a row
                // with status false leaves both the list and the icon untouched.
                if (playList != null) {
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
                        // The stored row is deleted, not updated; the copy passed to
                        // deleteFavoriteVideo carries the stored id along with a status of false.
                        dbHelper.deleteFavoriteVideo(model);
                        // After the removal, notifyDataSetChanged rebinds every row and later
                        // items shift up. Example: removing index 1 from three items leaves two,
                        // and the item that was at index 2 is now bound at index 1.
                        mItems.remove(position);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The match ignores case, so "channel" or "Channel" sends channel extras; any
                // other type, such as the "PlayList" that VideoDetailAdapter writes, is opened as
                // a playlist.
                if (mItems.get(position).getVideoType().equalsIgnoreCase("channel")) {
                    intent.putExtra("type", "channel");
                    intent.putExtra("channelId", mItems.get(position).getChannelId());
                    intent.putExtra("videoId", mItems.get(position).getVideoId());
                    intent.putExtra("title", mItems.get(position).getTitle());
                } else {
                    intent.putExtra("type", "playlist");
                    intent.putExtra("channelId", mItems.get(position).getChannelId());
                    intent.putExtra("videoId", mItems.get(position).getVideoId());
                    intent.putExtra("title", mItems.get(position).getTitle());
                    // Appending to an empty string makes the playlist id always travel as a String
                    // extra.
                    intent.putExtra("playlistId", mItems.get(position).getPlayListId() + "");
                }

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

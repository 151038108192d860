/*
 * Binds PlayList items to video rows that show a title, a Glide thumbnail and a heart icon driven
 * by each item's video status. The heart toggles a stored favorite for the item's video id. An
 * existing row has its status flipped with an update, and otherwise a new row typed "PlayList" is
 * inserted; either way the list item takes the new status before every row is rebound. Tapping a
 * row opens PlayVideoActivity with channel or playlist extras, chosen from the item's video type,
 * and then finishes the current activity.
 */
package com.eldelor.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.google.android.gms.ads.InterstitialAd;
import com.eldelor.R;
import com.eldelor.activities.PlayVideoActivity;
import com.eldelor.database.DBHelper;
import com.eldelor.model.PlayList;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.MyViewHolder> {
    Context context;
    private List<PlayList> mItems;
    private InterstitialAd mInterstitialAd;

    /**
     * The context is cast to Activity when a row is tapped, so it must be an Activity and not an
     * application context.
     */
    public VideoDetailAdapter(Context context, List<PlayList> mItems) {
        this.context = context;
        this.mItems = mItems;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView videoTitle;
        ImageView videoIcon, favoriteVideo;
        LinearLayout linearLayout;

        /**
         * Looks up the title, icon, heart and row container views once per inflated row, so a
         * reused row skips the view search.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.video_title);
            videoIcon = itemView.findViewById(R.id.video_icon);
            favoriteVideo = itemView.findViewById(R.id.favorite_video);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_video_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The annotation silences lint about Context.getDrawable(int), which needs API level 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.youtube_icon);

        holder.videoTitle.setText(mItems.get(position).getTitle());

        Glide.with(context).load(mItems.get(position).getImage()).into(holder.videoIcon);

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
                // means nothing is stored yet for this video id.
                DBHelper dbHelper = new DBHelper(context);
                PlayList playList = dbHelper.getPlayList(mItems.get(position).getVideoId());
                if (playList != null) {
                    // Example: a stored row with status true shows un_favorite and is updated with
                    // status false, and a stored false becomes true; each copy keeps the stored id
                    // so the same row is updated.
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
                    // New favorites from this adapter are typed "PlayList", and FavoriteAdapter
                    // treats any type other than "channel" as a playlist, so these later open with
                    // playlist extras.
                    holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
                    PlayList model = new PlayList();
                    // Unlike the channel list, which saves "channel", this type string decides how
                    // the favorites screen launches the video.
                    model.setVideoType("PlayList");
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
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The match ignores case; every type other than "channel" falls through to the
                // playlist extras, which add the playlist id.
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

                // The new activity is started first and the current one is then finished, so
                // pressing Back from playback does not return to this screen.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the list the caller passed in, since that list is held by reference
        // and not copied.
        return mItems.size();
    }
}

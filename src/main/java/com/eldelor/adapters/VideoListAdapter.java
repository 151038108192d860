/*
 * Binds a list of PlayList items to rows that show a title, a thumbnail and a favorite icon.
 * Tapping the icon toggles the item's favorite flag in the local database, and tapping the row
 * opens the player. The adapter reads and mutates the same list object passed to its constructor,
 * so status changes made here are visible to the caller. A favorite tap reads the stored row
 * first, then updates or inserts it, then copies the new status into the in-memory item and
 * rebinds all rows.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference. getItemCount and every bind read from it, and the
     * favorite listener writes setVideoStatus into it.
     */
    private List<PlayList> mItems;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        TextView videoTitle;
        ImageView videoIcon,favoriteVideo;
        LinearLayout linearLayout;


        public MyViewHolder(View view) {
            super(view);

            videoTitle = view.findViewById(R.id.video_title);
            videoIcon = view.findViewById(R.id.video_icon);
            favoriteVideo = view.findViewById(R.id.favorite_video);
            // The row's clickable container. Its click opens the player and is handled apart from
            // the favorite icon's click.
            linearLayout = view.findViewById(R.id.linear_layout);

        }
    }

    public VideoListAdapter(Context context, List<PlayList> mItems) {

        this.context = context;
        this.mItems = mItems;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_video_layout, parent, false);

        return new MyViewHolder(itemView);


    }

    /**
     * context.getDrawable needs API 21. The lint annotation silences that check rather than
     * guarding the call.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.youtube_icon);

        holder.videoTitle.setText(mItems.get(position).getTitle());

        Glide.with(context).load(mItems.get(position).getImage()).into(holder.videoIcon);

        // The first icon comes from the in-memory item's status, not from the database, so it
        // shows whatever the list held when the row was bound.
        if (mItems.get(position).isVideoStatus()){
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));
        }else {
            holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.un_favorite));
        }

        holder.favoriteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored row, looked up by video id, decides the action: a found row has its
                // status flipped, and a missing one is inserted as a favorite.
                DBHelper dbHelper = new DBHelper(context);
                PlayList playList = dbHelper.getPlayList(mItems.get(position).getVideoId());

                if (playList != null){

                    if (playList.isVideoStatus()){

                        // The icon changes at once to give feedback. notifyDataSetChanged below
                        // then rebinds it from the updated item.
                        holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.un_favorite));

                        // A fresh object carries every stored field over, including the stored id,
                        // and flips only the status before it is passed to updateFavoriteVideo.
                        PlayList playListm = new PlayList();
                        playListm.setId(playList.getId());
                        playListm.setVideoType(playList.getVideoType());
                        playListm.setVideoId(playList.getVideoId());
                        playListm.setChannelId(playList.getChannelId());
                        playListm.setPlayListId(playList.getPlayListId());
                        playListm.setVideoStatus(false);
                        playListm.setTitle(playList.getTitle());
                        playListm.setImage(playList.getImage());

                        dbHelper.updateFavoriteVideo(playListm);
                        // Copy the new status into the list so the rebind triggered next draws the
                        // same icon the database now holds.
                        mItems.get(position).setVideoStatus(false);




                        // Rebinds every visible row, not just the tapped one.
                        notifyDataSetChanged();

                    }else {
                        holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));

                        PlayList playListm = new PlayList();
                        playListm.setId(playList.getId());
                        playListm.setVideoType(playList.getVideoType());
                        playListm.setVideoId(playList.getVideoId());
                        playListm.setChannelId(playList.getChannelId());
                        playListm.setPlayListId(playList.getPlayListId());
                        playListm.setVideoStatus(true);
                        playListm.setTitle(playList.getTitle());
                        playListm.setImage(playList.getImage());

                        dbHelper.updateFavoriteVideo(playListm);
                        mItems.get(position).setVideoStatus(true);


                        notifyDataSetChanged();

                    }

                }else {

                    holder.favoriteVideo.setImageDrawable(context.getDrawable(R.drawable.favorite));

                    // With no stored row, a new one is built from the list item with status true.
                    // No id is set and the type is fixed to "PlayList".
                    PlayList playListm = new PlayList();
                    playListm.setVideoType("PlayList");
                    playListm.setVideoId(mItems.get(position).getVideoId());
                    playListm.setChannelId(mItems.get(position).getChannelId());
                    playListm.setPlayListId(mItems.get(position).getPlayListId());
                    playListm.setVideoStatus(true);
                    playListm.setImage(mItems.get(position).getImage());
                    playListm.setTitle(mItems.get(position).getTitle());

                    // Insert rather than update, because the lookup returned null.
                    dbHelper.insertFavoriteVideo(playListm);
                    mItems.get(position).setVideoStatus(true);


                    notifyDataSetChanged();

                }

            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the player with this row's ids and title. The type extra is always
                // "playlist" here.
                Intent playVideoIntent = new Intent(context, PlayVideoActivity.class);
                playVideoIntent.putExtra("type", "playlist");
                playVideoIntent.putExtra("channelId", mItems.get(position).getChannelId());
                playVideoIntent.putExtra("videoId", mItems.get(position).getVideoId());
                playVideoIntent.putExtra("title", mItems.get(position).getTitle());
                // Prefixing "" turns the playlist id into a String extra. A null id becomes the
                // text "null".
                playVideoIntent.putExtra("playlistId", ""+mItems.get(position).getPlayListId());
                context.startActivity(playVideoIntent);

            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so code that changes the list has
        // to notify the adapter.
        return mItems.size();
    }
}

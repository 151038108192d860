/*
 * Lists the videos of one YouTube playlist, whose id and title arrive as intent extras. setData
 * asks the YouTube Data API for the first page of playlist items through ApiHandler, and
 * onProcessFinish receives the reply, telling the first page from later ones by request code. Each
 * item becomes a PlayList whose status is copied from the matching DBHelper row, and the list is
 * shown in a RecyclerView. Scrolling to the end fetches the next page with the stored page token,
 * and the shared Utility.ACTIVITY_REFRESH flag, set on leaving and read in onResume, reloads the
 * list from the first page.
 */
package com.eldelor.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eldelor.R;
import com.eldelor.adapters.VideoListAdapter;
import com.eldelor.apihandler.ApiHandler;
import com.eldelor.apihandler.ApiResponse;
import com.eldelor.apihandler.Urls;
import com.eldelor.database.DBHelper;
import com.eldelor.model.PlayList;
import com.eldelor.utils.RecyclerViewScrollListener;
import com.eldelor.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListItemActivity extends AppCompatActivity implements ApiResponse {

    @BindView(R.id.menu_back)
    ImageView menuBack;
    @BindView(R.id.item_title)
    TextView playListItemName;
    /**
     * channelId is optional: onCreate checks only playListId and title, and a missing channelId
     * leaves null, which is then copied into every PlayList.
     */
    private String playListId, playListTitle, channelId;
    @BindView(R.id.playlist_item_recycler_view)
    RecyclerView playlistItemRecyclerView;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * True from the moment a next page is requested until a response arrives; it keeps one scroll
     * gesture, which fires onScrolled many times, from sending several requests.
     */
    private boolean loading = false;
    private VideoListAdapter videoListAdapter;
    private DBHelper dbHelper;
    /**
     * Filled by the first-page response; later pages add to it and then call notifyDataSetChanged
     * on the adapter built from it.
     */
    private ArrayList<PlayList> videoList;
    /**
     * Token for the next page, or null when there is none; being static, it is shared by every
     * instance of this activity and outlives any one of them.
     */
    private static String NEXT_PAGE_TOKEN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_item);
        ButterKnife.bind(this);

        // setData runs only when both the playListId and title extras are present; otherwise the
        // screen shows the ad and an empty list.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("playListId") && getIntent().getExtras().containsKey("title")) {
            channelId = getIntent().getExtras().getString("channelId");
            playListId = getIntent().getStringExtra("playListId");
            playListTitle = getIntent().getStringExtra("title");
            playListItemName.setText(playListTitle);
            setData();
        }
        showBannerAd();

    }

    private void setData() {
        // The DBHelper created here is used by onProcessFinish to look up each video, so responses
        // depend on setData having run first.
        dbHelper = new DBHelper(this);
        HashMap<String, String> postData = new HashMap<>();
        // maxResults=50 asks for up to fifty items per page, and with no pageToken this is always
        // the first page.
        String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,contentDetails&maxResults=50&playlistId=" + playListId + "&key=" + getString(R.string.API_KEY);
        // The API key is left out of the log
        Log.e("Url", ":::::::    " + url.substring(0, url.indexOf("&key=")));
        HashMap<String, String> headers = new HashMap<>();
        // The reply comes back to onProcessFinish with PLAY_LIST_VIDEOS_CODE, which starts the
        // list over.
        ApiHandler.CreateStringHeaderRequest(url, "GET", postData, headers, Urls.PLAY_LIST_VIDEOS_CODE, this);
    }

    @Override
    public void onBackPressed() {
        // Sets the shared refresh flag before leaving; onResume in this class reads and clears the
        // same flag to reload.
        Utility.ACTIVITY_REFRESH = true;
        super.onBackPressed();
    }

    private void setVideoRecyclerView() {
        videoListAdapter = new VideoListAdapter(this, videoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        playlistItemRecyclerView.setLayoutManager(layoutManager);
        // setData runs again from onResume whenever the refresh flag is set, so the divider is added
        // once and the scroll listener replaces the one before.
        if (playlistItemRecyclerView.getItemDecorationCount() == 0)
            playlistItemRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        playlistItemRecyclerView.setAdapter(videoListAdapter);
        playlistItemRecyclerView.clearOnScrollListeners();
        playlistItemRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

                // here we got the last item of list now fetch more data
                if (!loading && totalItemCount <= (lastVisible + 1)) {
                    // Worked case: with 50 items and the item at position 49 visible, 50 <= 49 + 1
                    // holds and the next page is asked for; with position 30 last visible it is
                    // not. loading is set right after, so later scroll events wait for the reply.
                    loadMorePlayList();
                    loading = true;
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void loadMorePlayList() {
        // A null token means the last page is already shown, so nothing is requested.
        if (NEXT_PAGE_TOKEN != null) {
            // The progress dialog opened here is the one onProcessFinish closes, since the delayed
            // request goes through CreateStringHeaderRequestNOProgress.
            Utility.ShowProgress(this);
            // postDelayed waits Urls.LOAD_MORE_REQUEST_TIME milliseconds before building the
            // request on the thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The token is read when the runnable runs, after the delay, not when it is
                    // posted; the query matches the first-page one plus pageToken.
                    String url = "https://www.googleapis.com/youtube/v3/playlistItems?pageToken=" + NEXT_PAGE_TOKEN + "&part=snippet,contentDetails&maxResults=50&playlistId=" + playListId + "&key=" + getString(R.string.API_KEY);
                    // The API key is left out of the log
                    Log.e("Url", "::::" + url.substring(0, url.indexOf("&key=")));
                    HashMap<String, String> postData = new HashMap<>();
                    HashMap<String, String> headers = new HashMap<>();
                    // Replies come to onProcessFinish with PLAY_LIST_MORE_VIDEO_CODE, which
                    // appends rather than replaces.
                    ApiHandler.CreateStringHeaderRequestNOProgress(url, "GET", postData, headers, Urls.PLAY_LIST_MORE_VIDEO_CODE, PlayListItemActivity.this);

                }
            }, Urls.LOAD_MORE_REQUEST_TIME);
        } else {
            Log.e("NEXT_PAGE_TOKEN", "NULL");
        }
    }

    @OnClick(R.id.menu_back)
    public void onViewClicked() {
        onBackPressed();
    }

    private void alertDialog() {
        // Shown when the first page has no items; its only button dismisses the dialog and
        // finishes the activity.
        new AlertDialog.Builder(PlayListItemActivity.this).setMessage(getResources().getString(R.string.no_video_found))
                .setIcon(R.drawable.baps_icon)
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    public void onProcessFinish(int requestCode, boolean success, String response) {
        Log.e("RESPONSE", response.toString());

        // Any progress dialog is closed first, whether the reply succeeded, failed or cannot be
        // parsed.
        if (Utility.mDialog.isShowing()) {
            Utility.CloseProgress();
        }

        // A failed request shows ApiHandler's message, and scrolling to the end can ask again.
        if (!success) {
            loading = false;
            Utility.ShowAlert(this, response);
            return;
        }

        try {
            // A body that is not a JSON object throws here and lands in the catch below.
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray;

            if (requestCode == Urls.PLAY_LIST_VIDEOS_CODE) {
                // The first page replaces the list, so a reload from onResume starts over rather
                // than appending, and paging starts over with it.
                videoList = new ArrayList<>();
                loading = false;
                jsonArray = object.getJSONArray("items");
                if (jsonArray.length() > 0) {

                    if (object.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = object.getString("nextPageToken");
                        // A page shorter than Urls.VIDEO_LIST_MAX_RESULT is taken as the last one,
                        // and the token is dropped even when the reply carried one; only a full
                        // page keeps paging open.
                        if (jsonArray.length() != Urls.VIDEO_LIST_MAX_RESULT)
                            NEXT_PAGE_TOKEN = null;
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }


                    for (int i = 0; i < jsonArray.length(); i++) {
                        PlayList playList = new PlayList();
                        playList.setChannelId(channelId);
                        playList.setVideoType("playlist");
                        // The id comes from snippet.resourceId.videoId; any missing key on the
                        // path throws JSONException, ending the loop with the items added so far.
                        playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                        playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                        playList.setPlayListId(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("playlistId"));
                        playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));

                        // The same videoId is looked up in the database; an item gets status true
                        // only when a row exists and its status is true, so no row and a false row
                        // both give false.
                        PlayList playListDbStatus = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                        if (playListDbStatus != null) {
                            if (playListDbStatus.isVideoStatus()) {
                                playList.setVideoStatus(true);
                            } else {
                                playList.setVideoStatus(false);
                            }
                        } else {
                            playList.setVideoStatus(false);
                        }
                        videoList.add(playList);
                    }

                } else {
                    // With no items the alert is shown, yet setVideoRecyclerView below still runs
                    // and attaches an empty list.
                    alertDialog();
                }
                // Each first page builds a new adapter and scroll listener over the fresh list.
                setVideoRecyclerView();
            }

            // Later pages append to the list built by the first page and refresh the existing
            // adapter, so they rely on PLAY_LIST_VIDEOS_CODE having been handled first.
            if(requestCode==Urls.PLAY_LIST_MORE_VIDEO_CODE){
                loading = false;
                jsonArray = object.getJSONArray("items");
                if (jsonArray.length() > 0) {

                    if (object.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = object.getString("nextPageToken");
                        if (jsonArray.length() != Urls.VIDEO_LIST_MAX_RESULT)
                            NEXT_PAGE_TOKEN = null;
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }


                    for (int i = 0; i < jsonArray.length(); i++) {
                        PlayList playList = new PlayList();
                        playList.setChannelId(channelId);
                        playList.setVideoType("playlist");
                        playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                        playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                        playList.setPlayListId(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("playlistId"));
                        playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));

                        PlayList playListDbStatus = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                        if (playListDbStatus != null) {
                            if (playListDbStatus.isVideoStatus()) {
                                playList.setVideoStatus(true);
                            } else {
                                playList.setVideoStatus(false);
                            }
                        } else {
                            playList.setVideoStatus(false);
                        }
                        videoList.add(playList);
                    }
                    // One notifyDataSetChanged after the loop redraws all appended items at once.
                    videoListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page ends the paging, so scrolling does not ask for it again.
                    NEXT_PAGE_TOKEN = null;
                    Utility.ShowAlert(this, getResources().getString(R.string.play_list_not_found));
                }

            }


        } catch (JSONException e) {
            // A parse error is logged; the list keeps whatever had been added before the failing
            // item, and shows it.
            e.printStackTrace();
            // The adapter is still null if the first page failed before setVideoRecyclerView ran.
            if (videoListAdapter != null)
                videoListAdapter.notifyDataSetChanged();
        }

    }

    public void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
        // The flag is cleared before setData, so each time it is set causes one reload.
        if (Utility.ACTIVITY_REFRESH) {
            Utility.ACTIVITY_REFRESH = false;
            setData();
        }

    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, while the activity is still intact.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}

/*
 * Plays one YouTube video and lists the other videos of the same playlist or channel below it,
 * loading further pages as the user scrolls. onCreate binds the views and reads the intent, and
 * getIntentData then picks channel or playlist mode, starts the player and sends the first-page
 * request. Every response comes back through onProcessFinish, which uses the request code to build
 * or extend videoList, copying each row's videoStatus from DBHelper and skipping the video in the
 * player. NEXT_PAGE_TOKEN and loading are shared by the scroll listener, loadMorePlayList and
 * onProcessFinish so that one next page is requested at a time. A banner ad follows the activity's
 * pause, resume and destroy steps.
 */
package com.eldelor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.eldelor.R;
import com.eldelor.adapters.VideoDetailAdapter;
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

public class PlayVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, ApiResponse {


    /**
     * Filled in by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.menu_back)
    ImageView menuBack;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.youtubePlay)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.video_title_text)
    TextView videoTitleText;
    @BindView(R.id.video_list)
    RecyclerView videoRecyclerView;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * type is "channel" or "playlist" and decides which URL and which id, channelId or playListId,
     * each request uses. videoId is the video in the player and is left out of the list.
     */
    String type, playListId, videoId, channelId, name;
    DBHelper dbHelper;
    YouTubePlayer youTubePlayer;
    /**
     * Replaced by each first-page response and appended to by each later page.
     */
    ArrayList<PlayList> videoList;
    VideoDetailAdapter videoListAdapter;
    /**
     * This screen's own token, so another instance's list cannot change it; each first-page
     * response overwrites it. Null means there is no further page to request.
     */
    private String NEXT_PAGE_TOKEN;
    /**
     * Set once a load-more request is sent and cleared when its page has been added, or when the
     * request fails, so scrolling does not send a second request meanwhile.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears translucency and lets the window draw the status bar background, so the color set
        // below on API 21 and up shows.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_play_video);
        // Binding must come before getIntentData, which writes to videoTitleText and starts
        // youTubePlayerView.
        ButterKnife.bind(this);
        dbHelper = new DBHelper(this);
        getIntentData();

        Utility.showInterstitialAds(PlayVideoActivity.this, getString(R.string.interstitial_full_screen));
        showBannerAd();
    }

    /**
     * Any "type" extra other than "channel", compared ignoring case, falls into playlist mode,
     * which also reads a playlistId extra.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras().getString("type").equalsIgnoreCase("channel")) {
                type = "channel";
                videoId = getIntent().getStringExtra("videoId");
                channelId = getIntent().getExtras().getString("channelId");
                name = getIntent().getStringExtra("title");

            } else {
                type = "playlist";
                videoId = getIntent().getStringExtra("videoId");
                name = getIntent().getStringExtra("title");
                playListId = getIntent().getStringExtra("playlistId");
                channelId = getIntent().getExtras().getString("channelId");
            }

            videoTitleText.setText(name);
            // Player start and the first list request run side by side: the player reports back
            // through onInitializationSuccess or onInitializationFailure, and the list through
            // onProcessFinish.
            youTubePlayerView.initialize(getString(R.string.API_KEY), this);
            setData();
        }
    }

    private void setData() {
        // Channel mode searches the channel's videos newest first, while playlist mode reads the
        // playlist's items. Both ask for 50 per page, and the request code tells onProcessFinish
        // which JSON shape to expect.
        if (type.equalsIgnoreCase("channel")) {
            String url = "https://www.googleapis.com/youtube/v3/search?" + "part=snippet&maxResults=50&order=date&" + "channelId=" + channelId + "&" + "type=video&key=" + getString(R.string.API_KEY);
            // the API key is left out of the log
            Log.e("URL", ":::" + url.substring(0, url.lastIndexOf("&key=")));
            HashMap<String, String> param = new HashMap<>();
            ApiHandler.CreateStringHeaderRequest(url, "GET", param, new HashMap<>(), Urls.CHANNEL_PLAYLIST_VIDEO_CODE, PlayVideoActivity.this);

        } else {
            String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,contentDetails&maxResults=50&" + "playlistId=" + playListId + "&key=" + getString(R.string.API_KEY);
            Log.e("Url", "::::   " + playListId + ":::    " + url.substring(0, url.lastIndexOf("&key=")));
            HashMap<String, String> param = new HashMap<>();
            ApiHandler.CreateStringHeaderRequest(url, "GET", param, new HashMap<>(), Urls.PLAY_LIST_VIDEOS_CODE, PlayVideoActivity.this);
        }

    }

    @OnClick(R.id.menu_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Raises the shared Utility.ACTIVITY_REFRESH flag before the default handling closes the
        // screen; the back icon reaches here through onViewClicked as well.
        Utility.ACTIVITY_REFRESH = true;
        super.onBackPressed();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Listeners are attached on every successful start, but the video is cued and the player
        // kept in youTubePlayer only when the state was not restored. cueVideo prepares the video
        // without starting playback.
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        if (!wasRestored) {
            youTubePlayer.cueVideo(videoId);
            this.youTubePlayer = youTubePlayer;
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // A recoverable failure shows the library's error dialog under Urls.RECOVERY_REQUEST, and
        // onActivityResult retries initialization when that request returns.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, Urls.RECOVERY_REQUEST).show();
        } else {
            Utility.ShowAlert(this, youTubeInitializationResult.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Retries whatever the result code, so closing the recovery dialog also starts a new
        // attempt.
        if (requestCode == Urls.RECOVERY_REQUEST) {
            getYouTubePlayerProvider().initialize(getString(R.string.API_KEY), this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    /**
     * Both listeners only log events; playback changes neither the list nor the paging state.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onBuffering(boolean b) {
            Log.d("Check", "onBuffering");
        }

        @Override
        public void onPaused() {
            Log.d("Check", "onPaused");
        }

        @Override
        public void onPlaying() {
            Log.d("Check", "onPlaying");
        }

        @Override
        public void onSeekTo(int i) {
            Log.d("Check", "onSeekTo");
        }

        @Override
        public void onStopped() {
            Log.d("Check", "onStopped");
        }
    };

    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onAdStarted() {
            Log.d("Check", "onAdStarted");
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            Log.d("Check", "onError");
        }

        @Override
        public void onLoaded(String s) {
            Log.d("Check", "onLoaded");
        }

        @Override
        public void onLoading() {
            Log.d("Check", "onLoading");
        }

        @Override
        public void onVideoEnded() {
            Log.d("Check", "onVideoEnded");
        }

        @Override
        public void onVideoStarted() {
            Log.d("Check", "onVideoStarted");
        }
    };

    /**
     * Runs after each first-page response. Each call makes a new adapter over the current
     * videoList and adds one more divider and one more scroll listener to the same view.
     */
    private void setVideoRecyclerView() {
        videoListAdapter = new VideoDetailAdapter(PlayVideoActivity.this, videoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.addItemDecoration(new DividerItemDecoration(PlayVideoActivity.this, DividerItemDecoration.VERTICAL));
        videoRecyclerView.setAdapter(videoListAdapter);
        videoRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // getItemCount counts adapter rows and findLastVisibleItemPosition is zero-based,
                // so the test fires once the last row is on screen. With 49 rows and last visible
                // position 48, 49 <= 49 holds.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (!loading) {
                    if ((total <= lastVisible + 1)) {
                        loadMorePlayList();
                        // Set after the call even when loadMorePlayList found no token, so once
                        // paging has ended, further scrolling sends nothing.
                        loading = true;
                    }
                }
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });

    }


    private void loadMorePlayList() {
        // A null token means the last page has been read, or a playlist page came back short, so
        // there is nothing more to fetch.
        if (NEXT_PAGE_TOKEN != null) {
            // This progress stays up through the delay, and onProcessFinish closes it when
            // Utility.mDialog is showing.
            Utility.ShowProgress(PlayVideoActivity.this);
            // The request is sent Urls.LOAD_MORE_REQUEST_TIME milliseconds later. NEXT_PAGE_TOKEN
            // is read when the runnable runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (type.equalsIgnoreCase("channel")) {
                        // Same query as the first channel request with pageToken added, so the API
                        // continues where the previous page ended.
                        String url = "https://www.googleapis.com/youtube/v3/search?pageToken=" + NEXT_PAGE_TOKEN + "&part=snippet&maxResults=50&order=date&" + "channelId=" + channelId + "&" + "type=video&key=" + getString(R.string.API_KEY);
                        Log.e("URL", ":::" + NEXT_PAGE_TOKEN + "::::      " + url.substring(0, url.lastIndexOf("&key=")));
                        HashMap<String, String> param = new HashMap<>();
                        // The "MORE" request codes make onProcessFinish append to the list instead
                        // of rebuilding it.
                        ApiHandler.CreateStringHeaderRequestNOProgress(url, "GET", param, new HashMap<>(), Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, PlayVideoActivity.this);

                    } else {
                        String url = "https://www.googleapis.com/youtube/v3/playlistItems?pageToken=" + NEXT_PAGE_TOKEN + "&part=snippet,contentDetails&maxResults=50&" + "playlistId=" + playListId + "&key=" + getString(R.string.API_KEY);
                        Log.e("Url", "::::" + url.substring(0, url.lastIndexOf("&key=")));
                        HashMap<String, String> param = new HashMap<>();
                        ApiHandler.CreateStringHeaderRequestNOProgress(url, "GET", param, new HashMap<>(), Urls.PLAY_LIST_MORE_VIDEO_CODE, PlayVideoActivity.this);
                    }

                }
            }, Urls.LOAD_MORE_REQUEST_TIME);

        } else {
            Log.e("NEXT_PAGE_TOKEN", "NULL");
        }
    }

    /**
     * Shown when a playlist's first page has no items; its only button closes the dialog and
     * finishes this screen.
     */
    private void alertDialog() {
        new AlertDialog.Builder(PlayVideoActivity.this)
                .setMessage(getResources().getString(R.string.no_video_found))
                .setIcon(R.drawable.baps_icon)
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onProcessFinish(int reqCode, boolean isOk, String response) {
        Log.e("RESPONSE", response.toString());

        // Runs on every response, success or not, so the progress from loadMorePlayList or any
        // other dialog held in Utility.mDialog is closed.
        if (Utility.mDialog.isShowing()) {
            Utility.CloseProgress();
        }

        // A failed request shows ApiHandler's message, and scrolling to the end can ask again.
        if (!isOk) {
            loading = false;
            Utility.ShowAlert(PlayVideoActivity.this, response);
            return;
        }

        try {
            // Four separate if blocks compare the request code, and at most one matches per call.
            // A code none of them knows is parsed and otherwise ignored.
            JSONObject mainObject = new JSONObject(response);
            if (reqCode == Urls.PLAY_LIST_VIDEOS_CODE) {
                // First page: a fresh list replaces the old one, and setVideoRecyclerView below
                // shows it even when it is empty.
                videoList = new ArrayList<>();
                JSONArray jsonArray = mainObject.getJSONArray("items");
                if (jsonArray.length() > 0) {

                    // The token is kept only for a full page. If the API sends a token but fewer
                    // than Urls.VIDEO_LIST_MAX_RESULT items arrive, the token is dropped and
                    // paging stops.
                    if (mainObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = mainObject.getString("nextPageToken");
                        if (jsonArray.length() != Urls.VIDEO_LIST_MAX_RESULT) {
                            NEXT_PAGE_TOKEN = null;
                        }
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Playlist items carry the video id at snippet.resourceId.videoId. The
                        // video in the player is skipped, ignoring case, so a page of 50 items
                        // that contains it yields 49 rows.
                        if (!videoId.equalsIgnoreCase(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"))) {
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelId);
                            playList.setVideoType("playlist");
                            playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setPlayListId(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("playlistId"));
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            // videoStatus is copied from the row DBHelper holds for this video id;
                            // a video with no stored row gets false.
                            PlayList playL = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                            if (playL != null) {
                                if (playL.isVideoStatus()) {
                                    playList.setVideoStatus(true);
                                } else {
                                    playList.setVideoStatus(false);
                                }
                            } else {
                                playList.setVideoStatus(false);
                            }
                            videoList.add(playList);
                        }
                    }

                } else {
                    // An empty playlist leaves only the dialog, whose button finishes the screen.
                    alertDialog();
                }
                setVideoRecyclerView();

            }

            /******* REQUEST FOR PLAYLIST VIDEOS MORE **********/

            if (reqCode == Urls.PLAY_LIST_MORE_VIDEO_CODE) {
                // A later playlist page is parsed like the first page, but its rows are appended
                // to videoList and the adapter is notified instead of rebuilt. loading is cleared
                // only after a non-empty page.
                JSONArray jsonArray = mainObject.getJSONArray("items");
                if (jsonArray.length() > 0) {

                    if (mainObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = mainObject.getString("nextPageToken");
                        if (jsonArray.length() != Urls.VIDEO_LIST_MAX_RESULT) {
                            NEXT_PAGE_TOKEN = null;
                        }
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (!videoId.equalsIgnoreCase(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"))) {
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelId);
                            playList.setVideoType("playlist");
                            playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setPlayListId(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("playlistId"));
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            PlayList playL = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
                            if (playL != null) {
                                if (playL.isVideoStatus()) {
                                    playList.setVideoStatus(true);
                                } else {
                                    playList.setVideoStatus(false);
                                }
                            } else {
                                playList.setVideoStatus(false);
                            }
                            videoList.add(playList);
                        }

                    }
                    videoListAdapter.notifyDataSetChanged();
                    loading = false;

                } else {
                    Utility.ShowAlert(PlayVideoActivity.this, getResources().getString(R.string.play_list_not_found));
                }

            }


            // Channel first page from search results; here the video id sits at id.videoId rather
            // than under snippet.resourceId.
            if (reqCode == Urls.CHANNEL_PLAYLIST_VIDEO_CODE) {

                videoList = new ArrayList<>();

                JSONArray jsonArray = mainObject.getJSONArray("items");
                if (jsonArray.length() > 0) {

                    if (mainObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = mainObject.getString("nextPageToken");
                        if (jsonArray.length() != Urls.VIDEO_LIST_MAX_RESULT) {
                            NEXT_PAGE_TOKEN = null;
                        }
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (!videoId.equalsIgnoreCase(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"))) {
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelId);
                            playList.setVideoType("channel");
                            playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            // The row is added before its status is set; the status set below
                            // still shows because the list holds this same object.
                            videoList.add(playList);

                            PlayList playL = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"));

                            if (playL != null) {
                                if (playL.isVideoStatus()) {
                                    playList.setVideoStatus(true);
                                } else {
                                    playList.setVideoStatus(false);
                                }
                            } else {
                                playList.setVideoStatus(false);
                            }

                        }

                    }

                } else {
                    Utility.ShowAlert(PlayVideoActivity.this, getResources().getString(R.string.play_list_not_found));
                }
                setVideoRecyclerView();
            }

            // Later channel pages keep any token the API sends, with no page-size check, so paging
            // continues until a response lacks nextPageToken.
            if (reqCode == Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE) {

                JSONArray jsonArray = mainObject.getJSONArray("items");
                if (jsonArray.length() > 0) {
                    if (mainObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = mainObject.getString("nextPageToken");
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }
                    Log.e("NEX_PAGE_TOKEN", ":::" + NEXT_PAGE_TOKEN);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        if (!videoId.equalsIgnoreCase(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"))) {
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelId);
                            playList.setVideoType("channel");
                            playList.setVideoId(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));

                            PlayList playL = dbHelper.getPlayList(jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId"));

                            if (playL != null) {
                                if (playL.isVideoStatus()) {
                                    playList.setVideoStatus(true);
                                } else {
                                    playList.setVideoStatus(false);
                                }
                            } else {
                                playList.setVideoStatus(false);
                            }

                            videoList.add(playList);
                        }

                    }

                    videoListAdapter.notifyDataSetChanged();
                    loading = false;
                } else {
                    Utility.ShowAlert(PlayVideoActivity.this, getResources().getString(R.string.play_list_not_found));
                }

            }
        } catch (JSONException e) {
            // The rows read before the failing item are shown, and scrolling to the end can ask
            // again.
            e.printStackTrace();
            loading = false;
            if (videoListAdapter != null) {
                videoListAdapter.notifyDataSetChanged();
            } else if (videoList != null) {
                setVideoRecyclerView();
            }
        }
    }

    /**
     * Loads a banner into the bound AdView; onCreate calls it after binding, since mAdView is null
     * before that.
     */
    public void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The banner is paused before the activity's own pause step, resumed after its resume step and
     * destroyed with the screen.
     */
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
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}

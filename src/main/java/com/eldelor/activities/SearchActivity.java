/*
 * Lists videos whose titles contain a search phrase, gathered from a fixed list of channels one
 * channel at a time. onCreate reads the lowercased phrase, resets the static page token and
 * channel index, and requests the first channel's newest videos. onProcessFinish keeps the
 * matching titles, marks each row's status from the local database, and then either builds the
 * list and its scroll listener or appends to the list, depending on the response code. Scrolling
 * to the last row calls loadMorePlayList, which asks for the current channel's next page or moves
 * on to the next channel; the loading flag holds off further requests until a response clears it.
 * onBackPressed resets the static state before leaving.
 */
package com.eldelor.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.eldelor.adapters.ChannelAdapter;
import com.eldelor.apihandler.ApiHandler;
import com.eldelor.apihandler.ApiResponse;
import com.eldelor.apihandler.Urls;
import com.eldelor.database.DBHelper;
import com.eldelor.model.ChannelModel;
import com.eldelor.model.PlayList;
import com.eldelor.utils.RecyclerViewScrollListener;
import com.eldelor.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements ApiResponse {

    @BindView(R.id.menu_back)
    ImageView menuBack;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.search_recycler_view)
    RecyclerView searchRecyclerView;
    /**
     * Lowercased once in onCreate, and each title is lowercased before the contains test, so
     * matching ignores case.
     */
    String searchText;
    private ArrayList<PlayList> playLists;
    private ChannelAdapter playListAdapter;
    /**
     * Static, so the page token and channel index outlive this instance. onCreate resets both, so
     * each search, a recreated one too, starts from the first channel.
     */
    private static String NEXT_PAGE_TOKEN = null;
    private static  int CHANNEL_POSITION = 0;
    /**
     * Built in the order Utility.getChannelId returns, and CHANNEL_POSITION indexes into it.
     */
    private ArrayList<ChannelModel> channelList;
    @BindView(R.id.adView)
    AdView mAdView;
    private DBHelper dbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if(getIntent() != null){
            if(getIntent().getExtras() != null){
                if(getIntent().getExtras().containsKey("search_text")){
                    searchText = getIntent().getExtras().getString("search_text").toLowerCase();
                    itemTitle.setText(searchText);
                }
            }
        }
        dbHelper = new DBHelper(this);

        // Reset before the first request, because values left by an earlier instance would start
        // the search partway through the channels.
        NEXT_PAGE_TOKEN = null;
        CHANNEL_POSITION = 0;
        setChannelData();
        showBannerAd();
    }

    /**
     * With no channel ids, no request is sent, playLists stays null and nothing is listed.
     */
    private void setChannelData() {
        channelList = new ArrayList<>();
        ArrayList<String> arrayList = Utility.getChannelId();
        for(String id : arrayList){
            ChannelModel model = new ChannelModel();
            model.setChannelId(id);
            channelList.add(model);
        }
        if(channelList.size() > 0){
            setData();
        }
    }

    private void setData() {
        // Asks for up to 50 videos of one channel, newest first; only the part before "&key=" is
        // logged.
        String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId="+channelList.get(CHANNEL_POSITION).getChannelId()+"&type=video&key="+getString(R.string.API_KEY);
        // the API key is left out of the log
        Log.e("URL", ":::"+ url.substring(0, url.indexOf("&key=")));
        HashMap<String, String> mHeaderList = new HashMap<>();
        HashMap<String, String> mParamsList = new HashMap<>();
        // CHANNEL_PLAYLIST_VIDEO_CODE sends the response to the branch that replaces playLists and
        // sets up the RecyclerView.
        ApiHandler.CreateStringHeaderRequest(url, "GET", mParamsList, mHeaderList, Urls.CHANNEL_PLAYLIST_VIDEO_CODE, this);
    }

    /**
     * The adapter holds the playLists list itself, so rows that the more-code branch appends
     * appear once notifyDataSetChanged runs.
     */
    private void setRecyclerPlayListData() {
        playListAdapter = new ChannelAdapter(this, playLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        searchRecyclerView.setAdapter(playListAdapter);
        playListAdapter.notifyDataSetChanged();
        searchRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) view.getLayoutManager();
                // getItemCount is the total number of rows, so the test passes only when the last
                // row is on screen; for example, 12 rows with last visible position 11 gives 12 <=
                // 12 and starts a load.
                int visibleItemCount = llm.getItemCount();
                int lastVisibleItem = llm.findLastVisibleItemPosition();

                // Without this guard, every scroll event at the bottom would send another request
                // before the first one answered.
                if (!loading) {

                    if (visibleItemCount <= (lastVisibleItem + 1)) {
                        loadMorePlayList();
                        loading = true;
                    }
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
        // Fewer than 50 matches from the first channel cannot fill the screen, so once that channel
        // has no further page, or nothing matched to scroll to, the next channel is fetched
        // straight away. Its response is appended under code 106, and scrolling waits for it.
        if(playLists.size() < Urls.VIDEO_LIST_MAX_RESULT && (NEXT_PAGE_TOKEN == null || playLists.isEmpty())){
            // For example, a first page of 50 items with 3 matches and a token gives 3 < 50, but
            // the token is set and the list is not empty, so nothing is fetched until the user
            // scrolls.
            CHANNEL_POSITION ++;
            // Past the last channel, no request is sent and loading stays false.
            if(CHANNEL_POSITION < channelList.size()) {
                String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId=" + channelList.get(CHANNEL_POSITION).getChannelId() + "&type=video&key=" + getString(R.string.API_KEY);
                Log.e("URL", ":::" + url.substring(0, url.indexOf("&key=")));
                HashMap<String, String> mHeaderList = new HashMap<>();
                HashMap<String, String> mParamsList = new HashMap<>();
                ApiHandler.CreateStringHeaderRequest(url, "GET", mParamsList, mHeaderList, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, this);
                loading = true;
            }
        }
    }

    /**
     * Set when a load starts and cleared by a failed response, a non-empty or empty more-code
     * page, or a parse error.
     */
    boolean loading = false;
    private void loadMorePlayList() {
        if(NEXT_PAGE_TOKEN != null){
            // The request waits Urls.LOAD_MORE_REQUEST_TIME, and the token and channel index are
            // read when the Runnable runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String channelId = channelList.get(CHANNEL_POSITION).getChannelId();
                    String url = "https://www.googleapis.com/youtube/v3/search?pageToken="+NEXT_PAGE_TOKEN+"&part=snippet&maxResults=50&order=date&channelId=" + channelId + "&type=video&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::"+ NEXT_PAGE_TOKEN+ "::::      "+url.substring(0, url.indexOf("&key=")));
                    HashMap<String, String> mHeaderList = new HashMap<>();
                    HashMap<String, String> mParamsList = new HashMap<>();
                    // The NOProgress variant is used for scroll loads, so paging does not raise
                    // the dialog the first request uses.
                    ApiHandler.CreateStringHeaderRequestNOProgress(url, "GET", mParamsList, mHeaderList, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, SearchActivity.this);

                }
            }, Urls.LOAD_MORE_REQUEST_TIME);

        }else{
            Log.e("NEXT_PAGE_TOKEN", "NULL");
            // playLists.size() % 50 is always between 0 and 49, so this inner check always passes.
            // A null token moves on to the next channel while one remains.
            if(CHANNEL_POSITION < channelList.size()){
                if(playLists.size() % Urls.VIDEO_LIST_MAX_RESULT <= Urls.VIDEO_LIST_MAX_RESULT){
                    CHANNEL_POSITION ++;
                }
                // Checked again because the increment can step past the last channel; then nothing
                // is sent, loading stays true from onScrolled, and later scrolls request nothing
                // more.
                if(CHANNEL_POSITION < channelList.size()) {
                    String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId=" + channelList.get(CHANNEL_POSITION).getChannelId() + "&type=video&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::" + url.substring(0, url.indexOf("&key=")));
                    HashMap<String, String> mHeaderList = new HashMap<>();
                    HashMap<String, String> mParamsList = new HashMap<>();
                    ApiHandler.CreateStringHeaderRequestNOProgress(url, "GET", mParamsList, mHeaderList, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, this);
                }
            }

        }
    }


    @Override
    public void onProcessFinish(final int response_code, boolean isProcessDone, String response) {
        Log.e("RESPONSE", response.toString());
        // Closes the progress dialog that the first request and the immediate next-channel request
        // open; the other requests leave it closed.
        if(Utility.mDialog.isShowing())
            Utility.CloseProgress();
        // A failed request shows ApiHandler's message, and scrolling to the end can ask again.
        if(!isProcessDone){
            loading = false;
            Utility.ShowAlert(SearchActivity.this, response);
            return;
        }
        try {
            // A JSONException anywhere in parsing drops the rest of the response; the rows read
            // before it are shown, and scrolling to the end can ask again.
            JSONObject mJsonRootObject = new JSONObject(response);
            // Only setData uses this code, and only onCreate reaches setData, so this branch runs
            // once for each activity instance.
            if(response_code == Urls.CHANNEL_PLAYLIST_VIDEO_CODE){
                // A fresh list for each first-page response, which the adapter built below then
                // holds.
                playLists = new ArrayList<>();
                JSONArray mJsonitems = mJsonRootObject.getJSONArray("items");
                if (mJsonitems.length() > 0) {
                    if(mJsonRootObject.has("nextPageToken")){
                        NEXT_PAGE_TOKEN = mJsonRootObject.getString("nextPageToken");
                        // The token is kept only for a full page; for example, 30 items with a
                        // token sets it back to null, and the channel is treated as finished.
                        if(mJsonitems.length() != Urls.VIDEO_LIST_MAX_RESULT){
                            NEXT_PAGE_TOKEN = null;
                        }
                    }else{
                        NEXT_PAGE_TOKEN = null;
                    }
                    for (int i = 0; i < mJsonitems.length(); i++) {
                        String videoName = mJsonitems.getJSONObject(i).getJSONObject("snippet").getString("title").toLowerCase();
                        if(videoName.contains(searchText)){
                            PlayList playList = new PlayList();
                            // The channel id comes from CHANNEL_POSITION at response time, which
                            // is the channel whose request produced this page.
                            playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                            playList.setVideoType("channel");
                            playList.setVideoId(mJsonitems.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            playList.setTitle(mJsonitems.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setImage(mJsonitems.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            // A video counts as having its status set only when the local database
                            // has a row for its videoId with the status true; a missing row gives
                            // false.
                            PlayList mPlayList = dbHelper.getPlayList(mJsonitems.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            if (mPlayList != null){
                                if(mPlayList.isVideoStatus()){
                                    playList.setVideoStatus(true);
                                }else{
                                    playList.setVideoStatus(false);
                                }
                            }else{
                                playList.setVideoStatus(false);
                            }
                            playLists.add(playList);
                        }
                    }
                }else {
                    // An empty first page still falls through to setRecyclerPlayListData, whose
                    // empty-list check then fetches the next channel.
                    Utility.ShowAlert(SearchActivity.this, getResources().getString(R.string.play_list_not_found));
                }
                // Attaches the adapter, divider and scroll listener, and may start the next
                // channel's request at once.
                setRecyclerPlayListData();
            }
            // Appends to the list the first-page branch created, so it depends on that response
            // having arrived first.
            if(response_code == Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE){
                JSONArray mJsonitems = mJsonRootObject.getJSONArray("items");
                if (mJsonitems.length() > 0) {
                    if(mJsonRootObject.has("nextPageToken")){
                        // Unlike the first page, a short page here keeps its token.
                        NEXT_PAGE_TOKEN = mJsonRootObject.getString("nextPageToken");
                    }else{
                        NEXT_PAGE_TOKEN = null;
                    }
                    for (int i = 0; i < mJsonitems.length(); i++) {
                        String videoName = mJsonitems.getJSONObject(i).getJSONObject("snippet").getString("title").toLowerCase();
                        if(videoName.contains(searchText)){
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                            playList.setVideoType("channel");
                            playList.setVideoId(mJsonitems.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            playList.setTitle(mJsonitems.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setImage(mJsonitems.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            PlayList mPlayList = dbHelper.getPlayList(mJsonitems.getJSONObject(i).getJSONObject("id").getString("videoId"));
                            if (mPlayList != null){
                                if(mPlayList.isVideoStatus()){
                                    playList.setVideoStatus(true);
                                }else{
                                    playList.setVideoStatus(false);
                                }
                            }else{
                                playList.setVideoStatus(false);
                            }
                            playLists.add(playList);
                        }
                        // This runs inside the item loop, so any non-empty page both refreshes the
                        // list and clears loading, even when no title matched.
                        playListAdapter.notifyDataSetChanged();
                        loading = false;
                    }
                }else {
                    // An empty page ends this channel; scrolling to the end moves on to the next.
                    NEXT_PAGE_TOKEN = null;
                    loading = false;
                    Utility.ShowAlert(SearchActivity.this, getResources().getString(R.string.play_list_not_found));
                }
            }
        } catch (JSONException e) {
            // playListAdapter is null when the first response failed to parse, so the refresh is
            // skipped then.
            e.printStackTrace();
            loading = false;
            if(playListAdapter != null)
                playListAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.menu_back)
    public void onViewClicked() {
        // Goes through onBackPressed so the header back button also resets the static paging
        // state.
        onBackPressed();
    }
    public void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // mAdView is bound in onCreate before this call, so it is not null here.
        mAdView.loadAd(adRequest);
    }
    @Override
    public void onPause() {
        // The ad view is paused, resumed and destroyed along with the activity, each step guarded
        // against a null view.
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
    @Override
    public void onBackPressed() {
        // The static token and index are cleared on leaving, since they live on after this
        // instance.
        NEXT_PAGE_TOKEN = null;
        CHANNEL_POSITION = 0;
        Utility.FRAGMENT_REFRESH = true;
        super.onBackPressed();
    }
}

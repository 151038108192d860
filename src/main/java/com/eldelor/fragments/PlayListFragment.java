/*
 * Shows the playlists of a fixed set of channels as a scrolling list, fetched page by page from
 * the YouTube Data API playlists endpoint. onCreateView resets the static channel index and page
 * token, builds the channel list from Utility.getChannelId and requests the first channel with
 * PLAY_LIST_CODE. Each reply comes back through onProcessFinish, which turns items with a positive
 * itemCount into PlayList rows: a PLAY_LIST_CODE reply replaces the list and sets up the
 * RecyclerView, while PLAY_LIST_MORE_CODE replies append to it. Scrolling to the last row calls
 * loadMorePlayList, which asks for the next page of the current channel or the first page of the
 * next one. The loading flag stops the scroll listener from asking again while a request is
 * pending, and tapping a row opens PlayListItemActivity.
 */
package com.eldelor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.InterstitialAd;
import com.eldelor.R;
import com.eldelor.activities.PlayListItemActivity;
import com.eldelor.adapters.PlayListAdapter;
import com.eldelor.apihandler.ApiHandler;
import com.eldelor.apihandler.ApiResponse;
import com.eldelor.apihandler.Urls;
import com.eldelor.model.ChannelModel;
import com.eldelor.model.PlayList;
import com.eldelor.utils.RecyclerTouchListener;
import com.eldelor.utils.RecyclerViewScrollListener;
import com.eldelor.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListFragment extends Fragment implements ApiResponse {
    /**
     * Set by bind in onCreateView and used once in onDestroyView to null the bound RecyclerView
     * field.
     */
    Unbinder unbinder;
    /**
     * onScrolled loads only while this is false; onProcessFinish clears it on a failed request, on
     * a parse error and on both known response codes.
     */
    boolean loading = false;
    @BindView(R.id.playlist_recycler_view)
    RecyclerView playlistRecyclerView;
    /**
     * These are static, so the channel position and page token are shared by every instance;
     * onCreateView resets them, so each new view starts again from the first channel.
     */
    private static int CHANNEL_POSITION = 0;
    /**
     * Holds the nextPageToken of the current channel's last fetched page, or null when that
     * channel has no page left to fetch; loadMorePlayList branches on it.
     */
    private static String NEXT_PAGE_TOKEN = null;
    /**
     * Null until the first PLAY_LIST_CODE reply creates it; later replies append to it, and the
     * adapter built over it is notified after each append.
     */
    private ArrayList<PlayList> playLists;
    private PlayListAdapter playListAdapter;
    /**
     * One ChannelModel per id from Utility.getChannelId, in that order; CHANNEL_POSITION indexes
     * into it.
     */
    private ArrayList<ChannelModel> channelList;
    private InterstitialAd mInterstitialAd;
    private Context context;

    public PlayListFragment() {
    }


    /**
     * Keeps the passed Context for the alerts in onProcessFinish. onCreateView sets it from the
     * activity too, for a fragment that the system recreates through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public PlayListFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Replaces any context given to the constructor, so alerts use the host activity.
        context = getActivity();
        CHANNEL_POSITION = 0;
        NEXT_PAGE_TOKEN = null;
        // Only the request is started here; the list and its listeners are set up when the reply
        // arrives.
        setChannelData();
        return view;
    }

    /**
     * With no channel ids nothing is requested, so playLists stays null and the RecyclerView gets
     * no adapter.
     */
    private void setChannelData() {
        channelList = new ArrayList<>();
        for (String channel_id : Utility.getChannelId()) {
            ChannelModel channelModel = new ChannelModel();
            channelModel.setChannelId(channel_id);
            channelList.add(channelModel);
        }
        if (channelList.size() > 0) {
            setData();
        }
    }

    /**
     * Requests the first page of the channel at CHANNEL_POSITION with PLAY_LIST_CODE, so its reply
     * replaces the list rather than appending.
     */
    private void setData() {
        String channelId = channelList.get(CHANNEL_POSITION).getChannelId();
        String URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet,contentDetails&maxResults=50&channelId=" + channelId + "&key=" + getString(R.string.API_KEY);
        // The log keeps only the part of the URL before "&key=", which leaves the API key out.
        Log.e("URL", ":::" + URL.substring(0, URL.indexOf("&key=")));
        HashMap<String, String> mAuthMap = new HashMap();
        HashMap<String, String> mHeaderMap = new HashMap();
        // This fragment is passed as the ApiResponse that receives the reply in onProcessFinish.
        ApiHandler.CreateStringHeaderRequestFragmentNoProgress(URL, "GET", mAuthMap, mHeaderMap, Urls.PLAY_LIST_CODE, getActivity(), this);
    }

    /**
     * Runs on the PLAY_LIST_CODE reply: it makes a new adapter over the fresh playLists, adds a
     * divider, a touch listener and a scroll listener, then checks whether the first page is short
     * enough to fetch the next channel at once.
     */
    private void setRecyclerPlayListData() {
        playListAdapter = new PlayListAdapter(getActivity(), playLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playlistRecyclerView.setLayoutManager(linearLayoutManager);
        playlistRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        playlistRecyclerView.setAdapter(playListAdapter);
        playListAdapter.notifyDataSetChanged();
        playlistRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), playlistRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), PlayListItemActivity.class);
                // The extras carry the tapped row's channel id, playlist id and title to
                // PlayListItemActivity.
                intent.putExtra("channelId", playLists.get(position).getChannelId());
                intent.putExtra("playListId", playLists.get(position).getPlayListId());
                intent.putExtra("title", playLists.get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        playlistRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The cast holds because this method installs a LinearLayoutManager above.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) view.getLayoutManager());
                int totalItemCount = layoutManager.getItemCount();
                // Loading is triggered when the last item is visible, for example totalItemCount
                // 20 with last visible position 19.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!loading && (totalItemCount <= (lastVisibleItem + 1))) {
                    loadMorePlayList();
                    // This blocks further triggers until the 103 response clears it. Past the last
                    // channel nothing is sent, and it stays true.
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
        // A first page with fewer than 50 kept playlists does not fill the screen well, so once the
        // channel has no further page, or none of its playlists was kept to scroll to, the next
        // channel is fetched right away as a 103 request that appends to the list; scrolling
        // waits for it.
        if (playLists.size() < Urls.MAX_RESULT && (NEXT_PAGE_TOKEN == null || playLists.isEmpty())) {
            // For example, with three channels where the first gives 12 kept playlists and no
            // token, CHANNEL_POSITION goes from 0 to 1 and channel 1 is requested.
            CHANNEL_POSITION = CHANNEL_POSITION + 1;
            // Past the last channel nothing is sent here and loading stays false.
            if (CHANNEL_POSITION < channelList.size()) {
                String channelId = channelList.get(CHANNEL_POSITION).getChannelId();
                String URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet,contentDetails&maxResults=50&channelId=" + channelId + "&key=" + getString(R.string.API_KEY);
                Log.e("URL", ":::" + URL.substring(0, URL.indexOf("&key=")));
                HashMap<String, String> mAuthMap = new HashMap();
                HashMap<String, String> mHeaderMap = new HashMap();
                ApiHandler.CreateStringHeaderRequestFragmentNoProgress(URL, "GET", mAuthMap, mHeaderMap, Urls.PLAY_LIST_MORE_CODE, getActivity(), this);
                loading = true;
            }

        }
    }

    /**
     * With a page token, this fetches the next page of the current channel. Without one, it moves
     * on to the next channel while one remains.
     */
    private void loadMorePlayList() {
        if (NEXT_PAGE_TOKEN != null) {
            // The progress dialog opened here is closed by onProcessFinish when the reply arrives.
            Utility.ShowProgress(getActivity());
            // The request waits Urls.LOAD_MORE_REQUEST_TIME milliseconds on the thread whose
            // Looper runs this Handler, the main thread where onScrolled is called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing is sent once the user has left this screen.
                    if (getView() == null) {
                        return;
                    }
                    // CHANNEL_POSITION and NEXT_PAGE_TOKEN are read when the Runnable runs, not
                    // when it was posted.
                    String channelId = channelList.get(CHANNEL_POSITION).getChannelId();
                    String URL = "https://www.googleapis.com/youtube/v3/playlists?pageToken=" + NEXT_PAGE_TOKEN + "&part=snippet,contentDetails&maxResults=50&channelId=" + channelId + "&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::" + NEXT_PAGE_TOKEN + "::::      " + URL.substring(0, URL.indexOf("&key=")));
                    HashMap<String, String> mAuthMap = new HashMap();
                    HashMap<String, String> mHeaderMap = new HashMap();
                    ApiHandler.CreateStringHeaderRequestFragmentNoProgress(URL, "GET", mAuthMap, mHeaderMap, Urls.PLAY_LIST_MORE_CODE, getActivity(), PlayListFragment.this);
                }
            }, Urls.LOAD_MORE_REQUEST_TIME);
        } else {
            Log.e("NEXT_PAGE_TOKEN", "NULL");
            if (CHANNEL_POSITION < channelList.size()) {
                if (playLists.size() % Urls.MAX_RESULT <= Urls.MAX_RESULT) {
                    CHANNEL_POSITION = CHANNEL_POSITION + 1;
                }
                // The index is checked again because the step above may have moved it past the
                // last channel, in which case nothing is sent.
                if (CHANNEL_POSITION < channelList.size()) {
                    String channelId = channelList.get(CHANNEL_POSITION).getChannelId();
                    String URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet,contentDetails&maxResults=50&channelId=" + channelId + "&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::" + URL.substring(0, URL.indexOf("&key=")));
                    HashMap<String, String> mAuthMap = new HashMap();
                    HashMap<String, String> mHeaderMap = new HashMap();
                    // The reply comes back as PLAY_LIST_MORE_CODE, so it appends to the list and
                    // resets the page token for the new channel.
                    ApiHandler.CreateStringHeaderRequestFragmentNoProgress(URL, "GET", mAuthMap, mHeaderMap, Urls.PLAY_LIST_MORE_CODE, getActivity(), this);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onProcessFinish(int responseid, boolean success, String output) {
        Log.e("RESPONSE", output.toString());
        // The dialog opened by loadMorePlayList is closed for every reply, even one that then
        // returns because the view is gone.
        if (Utility.mDialog.isShowing()) {
            Utility.CloseProgress();
        }
        // A reply that comes after the view is gone and unbound has nowhere to show.
        if (getView() == null) {
            return;
        }
        // A failed request shows ApiHandler's message, and scrolling to the end can ask again.
        if (!success) {
            loading = false;
            Utility.ShowAlert(context, output);
            return;
        }
        try {
            JSONObject response = new JSONObject(output);
            if (responseid == Urls.PLAY_LIST_CODE) {
                // A 101 response replaces the whole list and starts paging over. A 103 response
                // only appends, so a 103 response that arrives before any 101 would hit a null
                // list.
                loading = false;
                playLists = new ArrayList<>();
                JSONArray jsonArray = response.getJSONArray("items");
                if (jsonArray.length() > 0) {
                    // A token from the first page is kept only when the page is exactly full: a
                    // page of MAX_RESULT items with a token keeps it, while a page of 37 items
                    // with a token clears it, so the channel counts as finished.
                    if (response.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = response.getString("nextPageToken");
                        if (jsonArray.length() != Urls.MAX_RESULT) {
                            NEXT_PAGE_TOKEN = null;
                        }
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // itemCount arrives as a string and is parsed; a playlist whose count is
                        // zero is left out, so the kept rows can be fewer than the items returned.
                        int itemCount = Integer.parseInt(jsonArray.getJSONObject(i).getJSONObject("contentDetails").getString("itemCount"));
                        if (itemCount > 0) {
                            PlayList playList = new PlayList();
                            // CHANNEL_POSITION still points at the requested channel here, because
                            // the index only moves just before a request is sent.
                            playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                            playList.setPlayListId(jsonArray.getJSONObject(i).getString("id"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            // Each item needs snippet.thumbnails.high.url; a missing key throws
                            // JSONException and stops the loop at that item.
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            playLists.add(playList);
                        }
                    }
                } else {
                    // An empty first page still sets up the RecyclerView below with an empty list,
                    // so the size check there moves on to the next channel.
                    Utility.ShowAlert(context, context.getResources().getString(R.string.play_list_not_found));
                }
                // The list is attached only after parsing, so the check inside sees the final kept
                // count.
                setRecyclerPlayListData();
            }
            // Unlike the first page, a page here keeps whatever token the reply gives, full or
            // not.
            if (responseid == Urls.PLAY_LIST_MORE_CODE) {
                JSONArray jsonArray = response.getJSONArray("items");
                if (jsonArray.length() > 0) {
                    if (response.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = response.getString("nextPageToken");
                    } else {
                        NEXT_PAGE_TOKEN = null;
                    }
                    Log.e("NEX_PAGE_TOKEN", ":::" + NEXT_PAGE_TOKEN);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int itemCount = Integer.parseInt(jsonArray.getJSONObject(i).getJSONObject("contentDetails").getString("itemCount"));
                        if (itemCount > 0) {
                            PlayList playList = new PlayList();
                            playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                            playList.setPlayListId(jsonArray.getJSONObject(i).getString("id"));
                            playList.setTitle(jsonArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                            playList.setImage(jsonArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                            playLists.add(playList);
                        }
                    }
                    // The existing adapter is notified of the appended rows; no new adapter or
                    // listener is made.
                    playListAdapter.notifyDataSetChanged();
                    loading = false;
                } else {
                    // An empty page ends this channel; scrolling to the end moves on to the next.
                    NEXT_PAGE_TOKEN = null;
                    loading = false;
                    Utility.ShowAlert(context, context.getResources().getString(R.string.play_list_not_found));
                }
            }
        } catch (JSONException e) {
            // The rows read before the failing item are shown, and scrolling to the end can ask
            // again.
            e.printStackTrace();
            loading = false;
            if (playListAdapter != null) {
                playListAdapter.notifyDataSetChanged();
            }
        }
    }
}

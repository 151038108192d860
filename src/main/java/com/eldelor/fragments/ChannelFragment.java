/*
 * Shows a scrolling list of videos from a fixed set of channels, fetched through ApiHandler from
 * the YouTube Data API search endpoint. onCreateView, and onResume when Utility.FRAGMENT_REFRESH
 * is set, build the channel list and request the first channel's newest page; replies come back to
 * onProcessFinish, where CHANNEL_PLAYLIST_VIDEO_CODE rebuilds the list and adapter and
 * CHANNEL_PLAYLIST_VIDEO_MORE_CODE appends to them. Reaching the end of the list calls
 * loadMorePlayList, which fetches the current channel's next page with the static page token or
 * moves CHANNEL_POSITION on to the next channel. Each video's saved status comes from the DBHelper
 * table by video id, and the loading flag holds back new scroll requests until a reply clears it.
 */
package com.eldelor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment implements ApiResponse {
    Unbinder unbinder;
    @BindView(R.id.channel_recycler_view)
    RecyclerView channelRecyclerView;
    private Context context;
    private ChannelAdapter playListAdapter;
    /**
     * Replaced by each first-page response and appended to by each
     * CHANNEL_PLAYLIST_VIDEO_MORE_CODE response; the adapter is built from it and notified after
     * appends.
     */
    private ArrayList<PlayList> playLists;
    /**
     * Both fields are static, so paging state is shared by all instances; onCreateView resets
     * them, and so does onResume when a refresh is flagged.
     */
    private static String NEXT_PAGE_TOKEN = null;
    /**
     * Index into channelList of the channel being paged; each parsed video is tagged with the
     * channel id at this index when its response arrives.
     */
    private static int CHANNEL_POSITION = 0;
    private DBHelper dbHelper;
    private List<PlayList> favoriteVideoList;

    /**
     * Set once a load-more or the next channel's request starts and cleared by its response, so
     * scrolling cannot fire repeated requests meanwhile.
     */
    boolean loading = false;
    /**
     * Built from Utility.getChannelId in that order, holding only channel ids; position 0 is
     * requested first.
     */
    private ArrayList<ChannelModel> channelList;

    public ChannelFragment() {
        // Required empty public constructor
    }


    /**
     * This constructor keeps the Context used for alerts in onProcessFinish; onCreateView sets it
     * from the activity too, for an instance that the system made with the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public ChannelFragment(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Overwrites any Context from the constructor with the hosting activity.
        context = getActivity();
        dbHelper = new DBHelper(getActivity());
        favoriteVideoList = dbHelper.getAllFavoriteVideoList();

        // The static paging state may still hold another instance's position and token, so a new
        // view starts over at the first channel.
        CHANNEL_POSITION = 0;
        NEXT_PAGE_TOKEN = null;
        setChannelData();

        return view;
    }

    private void setChannelData() {

        channelList = new ArrayList<>();
        for (String id : Utility.getChannelId()) {

            ChannelModel channelModel = new ChannelModel();
            channelModel.setChannelId(id);
            channelList.add(channelModel);
        }

        // With no configured channel ids no request is made and the RecyclerView gets no adapter.
        if (channelList.size() > 0) {
            setData();

        }


    }

    private void setData() {

        // Asks for the newest videos of the current channel, at most 50 per page.
        String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId=" + channelList.get(CHANNEL_POSITION).getChannelId()
                + "&type=video&key=" + getString(R.string.API_KEY);
        // Logs the URL only up to "&key=", so the API key is left out of the log.
        Log.e("URL", ":::" + url.substring(0, url.lastIndexOf("&key=")));
        HashMap<String, String> headers = new HashMap<>();
        // The response comes back through onProcessFinish under CHANNEL_PLAYLIST_VIDEO_CODE, which
        // rebuilds the list.
        ApiHandler.CreateStringHeaderRequestFragment(url, "GET", new HashMap<String, String>(), headers, Urls.CHANNEL_PLAYLIST_VIDEO_CODE, getActivity(), this);
    }


    /**
     * Called after every 105 response, so the divider is added once and the scroll listener
     * replaces the one before.
     */
    private void setRecyclerPlayListData() {
        // A fresh adapter over the new list replaces the previous one on each first-page response.
        playListAdapter = new ChannelAdapter(getActivity(), playLists);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        channelRecyclerView.setLayoutManager(manager);
        if (channelRecyclerView.getItemDecorationCount() == 0)
            channelRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        channelRecyclerView.setAdapter(playListAdapter);
        playListAdapter.notifyDataSetChanged();

        channelRecyclerView.clearOnScrollListeners();
        channelRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override public void onScrollUp() {

            }

            @Override public void onScrollDown() {

            }

            @Override public void onLoadMore() {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // With 50 items the end is reached once position 49 is visible: 49 + 1 >= 50. An
                // empty list reports -1 as the last visible position, and 0 >= 0 also counts as
                // the end.
                int totalItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).getItemCount();
                int lastVisible = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                boolean endHasBeenReached = lastVisible + 1 >= totalItemCount;
                if (endHasBeenReached && !loading) {
                    //you have reached to the bottom of your recycler view
                    loadMorePlayList();
                    // Set after the call; the reply arrives later through onProcessFinish, which
                    // clears it.
                    loading = true;
                }
            }
        });

        // A first page with fewer than 50 results means this channel is exhausted, so the next
        // channel is fetched straight away as a 106 request, which appends to the list; scrolling
        // waits for it.
        if (playLists.size() < Urls.VIDEO_LIST_MAX_RESULT) {


            // Example: with three channels, position 0 and 30 videos, position becomes 1 and
            // channel 1 is requested; from position 2 it becomes 3 and nothing is sent.
            CHANNEL_POSITION = CHANNEL_POSITION + 1;

            if (CHANNEL_POSITION < channelList.size()) {

                String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId=" + channelList.get(CHANNEL_POSITION).getChannelId()
                        + "&type=video&key=" + getString(R.string.API_KEY);
                Log.e("URL", ":::" + url.substring(0, url.lastIndexOf("&key=")));
                HashMap<String, String> headers = new HashMap<>();
                ApiHandler.CreateStringHeaderRequestFragment(url, "GET", new HashMap<String, String>(), headers, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, getActivity(), this);
                loading = true;
            }

        }

    }


    /**
     * While a page token exists, the next page of the current channel is fetched after a 500 ms
     * delay. Otherwise it moves on to the next channel while one remains.
     */
    private void loadMorePlayList() {
        if (NEXT_PAGE_TOKEN != null) {
            // The progress dialog shows during the delay; onProcessFinish closes it when the reply
            // arrives.
            Utility.ShowProgress(getActivity());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing is sent once the user has left this screen.
                    if (getView() == null)
                        return;

                    // The position is read when the delayed task runs, not when it was posted.
                    String channelId = channelList.get(CHANNEL_POSITION).getChannelId();

                    // Same query as the first page, plus the saved page token to get the following
                    // page.
                    String url = "https://www.googleapis.com/youtube/v3/search?pageToken=" + NEXT_PAGE_TOKEN + "&part=snippet&maxResults=50&order=date&channelId=" + channelId + "&type=video&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::" + NEXT_PAGE_TOKEN + "::::      " + url.substring(0, url.lastIndexOf("&key=")));
                    HashMap<String, String> headers = new HashMap<>();
                    ApiHandler.CreateStringHeaderRequestFragmentNoProgress(url, "GET", new HashMap<String, String>(), headers, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, getActivity(), ChannelFragment.this);
                }

            }, Urls.LOAD_MORE_REQUEST_TIME);
        } else {
            Log.e("NEXT_PAGE_TOKEN", "NULL");
            // Nothing is sent once every channel has been used.
            if (CHANNEL_POSITION < channelList.size()) {

                if (playLists.size() % Urls.VIDEO_LIST_MAX_RESULT <= Urls.VIDEO_LIST_MAX_RESULT) {
                    CHANNEL_POSITION = CHANNEL_POSITION + 1;
                }


                // Checked again after the increment, since the last channel's index plus one is
                // out of range.
                if (CHANNEL_POSITION < channelList.size()) {
                    String url = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&order=date&channelId=" + channelList.get(CHANNEL_POSITION).getChannelId()
                            + "&type=video&key=" + getString(R.string.API_KEY);
                    Log.e("URL", ":::" + url.substring(0, url.lastIndexOf("&key=")));
                    HashMap<String, String> headers = new HashMap<>();
                    ApiHandler.CreateStringHeaderRequestFragmentNoProgress(url, "GET", new HashMap<String, String>(), headers, Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE, getActivity(), this);
                }


            }
        }
    }


    @Override
    public void onProcessFinish(int req_id, boolean success, String response) {
        Log.e("RESPONSE", response.toString());

        // Closes any progress dialog still showing, such as the one loadMorePlayList opens.
        if (Utility.mDialog.isShowing())
            Utility.CloseProgress();

        // A reply that comes after the view is gone has nowhere to show.
        if (getView() == null)
            return;
        // A failed request shows ApiHandler's message, and scrolling to the end can ask again.
        if (!success) {
            loading = false;
            Utility.ShowAlert(context, response);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (req_id == Urls.CHANNEL_PLAYLIST_VIDEO_CODE) {
                // A reload starts paging over.
                loading = false;
                // The new list drops the videos of earlier channels.
                playLists = new ArrayList<>();
                JSONArray playListArray = jsonObject.getJSONArray("items");

                if (playListArray.length() > 0) {

                    // A token is kept only with a full page. Example: 37 items with a token set it
                    // back to null, so the next scroll to the end moves to another channel instead
                    // of paging this one.
                    if (jsonObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = jsonObject.getString("nextPageToken");

                        if (playListArray.length() != Urls.VIDEO_LIST_MAX_RESULT) {
                            NEXT_PAGE_TOKEN = null;

                        }
                    } else {
                        NEXT_PAGE_TOKEN = null;

                    }
                    for (int i = 0; i < playListArray.length(); i++) {

                        PlayList playList = new PlayList();
                        playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                        playList.setVideoType("channel");
                        playList.setVideoId(playListArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                        playList.setTitle(playListArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                        // Uses the "high" thumbnail URL; an item without it throws JSONException.
                        playList.setImage(playListArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));


                        // The saved status is true only when a stored row with this video id has
                        // status true; no stored row gives false.
                        PlayList list = dbHelper.getPlayList(playListArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                        if (list != null) {
                            if (list.isVideoStatus()) {

                                playList.setVideoStatus(true);
                            } else {
                                playList.setVideoStatus(false);
                            }

                        } else {
                            playList.setVideoStatus(false);
                        }


                        playLists.add(playList);

                    }


                } else {
                    // The empty list still goes to setRecyclerPlayListData, whose size check then
                    // requests the next channel.
                    Utility.ShowAlert(context, context.getResources().getString(R.string.play_list_not_found));
                }

                setRecyclerPlayListData();
            }


            // Reply to a next-page or next-channel request: rows are appended to the current list.
            if (req_id == Urls.CHANNEL_PLAYLIST_VIDEO_MORE_CODE) {

                JSONArray playListArray = jsonObject.getJSONArray("items");

                if (playListArray.length()>0){

                    // Unlike the first-page branch, the token is kept here whatever the page size.
                    if (jsonObject.has("nextPageToken")) {
                        NEXT_PAGE_TOKEN = jsonObject.getString("nextPageToken");

                    } else {
                        NEXT_PAGE_TOKEN = null;

                    }

                    Log.e("NEX_PAGE_TOKEN",":::"+NEXT_PAGE_TOKEN);

                    for (int i = 0; i < playListArray.length(); i++) {

                        PlayList playList = new PlayList();
                        // Tagged with the channel at the current position, which for a chained
                        // next-channel request is the channel just advanced to.
                        playList.setChannelId(channelList.get(CHANNEL_POSITION).getChannelId());
                        playList.setVideoType("channel");
                        playList.setVideoId(playListArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                        playList.setTitle(playListArray.getJSONObject(i).getJSONObject("snippet").getString("title"));
                        playList.setImage(playListArray.getJSONObject(i).getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url"));



                        PlayList list = dbHelper.getPlayList(playListArray.getJSONObject(i).getJSONObject("id").getString("videoId"));
                        if (list != null) {
                            if (list.isVideoStatus()) {

                                playList.setVideoStatus(true);
                            } else {
                                playList.setVideoStatus(false);
                            }

                        } else {
                            playList.setVideoStatus(false);
                        }
                        playLists.add(playList);

                    }
                    // Refreshes the adapter after the append, then frees scrolling to ask for
                    // more.
                    playListAdapter.notifyDataSetChanged();
                    loading=false;

                }else {
                    // An empty page ends this channel; scrolling to the end moves on to the next.
                    NEXT_PAGE_TOKEN = null;
                    loading = false;
                    Utility.ShowAlert(context,context.getResources().getString(R.string.play_list_not_found));
                }

            }
        } catch (JSONException e) {
            // The rows read before the failing item are shown, and scrolling to the end can ask
            // again.
            e.printStackTrace();
            loading = false;
            if (playListAdapter != null)
                playListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and cleared before reloading, so each time it is set triggers one
        // reload, which resets paging like onCreateView.
        if (Utility.FRAGMENT_REFRESH) {
            Utility.FRAGMENT_REFRESH = false;
            CHANNEL_POSITION=0;
            NEXT_PAGE_TOKEN=null;
            setChannelData();
        }
    }
}

package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldelor.activities.AboutUsActivity;
import com.eldelor.activities.FavoriteActivity;
import com.eldelor.activities.MainActivity;
import com.eldelor.activities.PlayListItemActivity;
import com.eldelor.activities.PlayVideoActivity;
import com.eldelor.activities.SearchActivity;
import com.eldelor.database.DBHelper;
import com.eldelor.model.PlayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs that start from the home screen.
 */
public class HomeScreenTest extends StandInTest {

    private static final String CHANNEL_ONE = "UC-eldelor-channel-one";
    private static final String CHANNEL_TWO = "UC-eldelor-channel-two";

    static int heart(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.favorite_video)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithBothTabsFilled() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldelor");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertEquals("Playlists", tabs.getPageTitle(0));
        assertEquals("Videos", tabs.getPageTitle(1));
        waitForRows(activity.findViewById(R.id.playlist_recycler_view), 4);
        waitForRows(activity.findViewById(R.id.channel_recycler_view), 50);
    }

    @Test
    public void playlistsTabListsPlaylistsWithVideosChannelAfterChannelAndATapOpensOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView playlists = activity.findViewById(R.id.playlist_recycler_view);
        waitForRows(playlists, 4);
        // "Coming Soon" has no videos; the second channel's playlists follow the first's.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(title(playlists, i, R.id.playlist_title));
        }
        assertEquals(List.of("Satsang Sessions", "Festival Highlights", "Kirtan Evenings", "Pilgrimage Travels"), titles);

        touchRow(playlists, 2);
        Intent intent = started(PlayListItemActivity.class);
        assertEquals(CHANNEL_TWO, intent.getStringExtra("channelId"));
        assertEquals("PL-two-kirtan", intent.getStringExtra("playListId"));
        assertEquals("Kirtan Evenings", intent.getStringExtra("title"));
    }

    @Test
    public void videosTabListsTheChannelsNewestVideosInTurn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        assertEquals("Morning Prayer 55", title(videos, 0, R.id.playlist_title));
        // The end of the first page brings the rest of channel one, the end of that channel two.
        row(videos, 49);
        waitForRows(videos, 55);
        assertEquals("Morning Prayer 01", title(videos, 54, R.id.playlist_title));
        row(videos, 54);
        waitForRows(videos, 67);
        assertEquals("Kirtan Night 12", title(videos, 55, R.id.playlist_title));
    }

    @Test
    public void videosTabHeartStoresAndClearsAFavouriteAndARowOpensThePlayer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        DBHelper db = new DBHelper(activity);

        click(row(videos, 0).findViewById(R.id.favorite_video));
        PlayList stored = db.getPlayList("v1-55");
        assertTrue(stored.isVideoStatus());
        assertEquals("channel", stored.getVidoeType());
        assertEquals(CHANNEL_ONE, stored.getChannelId());
        assertEquals(R.drawable.favorite, heart(videos, 0));

        click(row(videos, 0).findViewById(R.id.favorite_video));
        assertFalse(db.getPlayList("v1-55").isVideoStatus());
        assertEquals(R.drawable.un_favorite, heart(videos, 0));

        click(row(videos, 1).findViewById(R.id.linear_layout));
        Intent intent = started(PlayVideoActivity.class);
        assertEquals("channel", intent.getStringExtra("type"));
        assertEquals(CHANNEL_ONE, intent.getStringExtra("channelId"));
        assertEquals("v1-54", intent.getStringExtra("videoId"));
    }

    @Test
    public void aQueryOpensTheSearchWhichListsMatchingTitlesOfEveryChannel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("PRAYER", true);
        Intent intent = started(SearchActivity.class);
        assertEquals("PRAYER", intent.getStringExtra("search_text"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        RecyclerView found = search.findViewById(R.id.search_recycler_view);
        // 25 of channel one's newest 50 titles, then the 6 of channel two.
        waitForRows(found, 31);
        for (int i = 0; i < 31; i++) {
            assertTrue(title(found, i, R.id.playlist_title).toLowerCase().contains("prayer"));
        }
        assertEquals("Morning Prayer 55", title(found, 0, R.id.playlist_title));
        assertEquals("Evening PRAYER 11", title(found, 25, R.id.playlist_title));
        click(search.findViewById(R.id.menu_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void favouritesListStoredOnesTheHeartRemovesOneAndBackReloadsTheVideosTab() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        for (String videoId : new String[]{"v1-55", "v2-12"}) {
            PlayList favourite = new PlayList();
            favourite.setVidoeType("channel");
            favourite.setVideoId(videoId);
            favourite.setTitle("Favourite " + videoId);
            favourite.setVideoStatus(true);
            db.insertFavoriteVideo(favourite);
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView videos = home.get().findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        assertEquals(R.drawable.favorite, heart(videos, 0));

        click(home.get().findViewById(R.id.favorites_button));
        FavoriteActivity favourites = next(FavoriteActivity.class);
        RecyclerView list = favourites.findViewById(R.id.favorite_recycler_view);
        assertEquals(2, count(list));
        click(row(list, 0).findViewById(R.id.favorite_video));
        assertEquals(1, count(list));
        assertEquals("Favourite v2-12", title(list, 0, R.id.playlist_title));
        assertEquals(1, db.getAllFavoriteVideoList().size());

        click(favourites.findViewById(R.id.menu_back));
        assertTrue(favourites.isFinishing());
        int sent = api.requestCount();
        home.pause().resume();
        waitUntil(() -> api.requestCount() > sent && heart(videos, 0) == R.drawable.un_favorite);
    }

    @Test
    public void aboutButtonOpensTheAboutScreenWhoseBackButtonClosesIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.findViewById(R.id.about_button));
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("About", ((TextView) about.findViewById(R.id.item_title)).getText().toString());
        click(about.findViewById(R.id.menu_back));
        assertTrue(about.isFinishing());
    }
}

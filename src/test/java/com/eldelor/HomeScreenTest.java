/*
 * Runs the paths that start on the home screen against the served channel data. These cover both
 * tabs and their paging from channel to channel, the search, the favourites heart in the Videos
 * tab and on the Favourites screen, and the About screen. Replies arrive asynchronously, so tests
 * wait on row counts, dialogs, logs under the RESPONSE tag or api.requestCount rather than on
 * fixed delays. The refresh flags in Utility are set by hand where a screen closing would set
 * them.
 */
package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.eldelor.utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs that start from the home screen.
 */
public class HomeScreenTest extends StandInTest {

    /**
     * These are the same two channels, in the same order, as Utility's channel setting, so the
     * tabs list channel one first.
     */
    private static final String CHANNEL_ONE = "UC-eldelor-channel-one";
    private static final String CHANNEL_TWO = "UC-eldelor-channel-two";

    /**
     * Reads which drawable resource the row's heart was set from, so tests can compare it with
     * R.drawable.favorite or R.drawable.un_favorite.
     */
    static int heart(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.favorite_video)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLauncherOpensTheHomeScreenWithBothTabsFilled() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldelor");
        // The manifest's launcher activity must be MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertEquals("Playlists", tabs.getPageTitle(0));
        assertEquals("Videos", tabs.getPageTitle(1));
        // The Playlists tab shows the four playlists that have videos; the Videos tab's first page
        // holds 50.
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

        // Row 2 is the first playlist of channel two, so its extras carry that channel's id.
        touchRow(playlists, 2);
        Intent intent = started(PlayListItemActivity.class);
        assertEquals(CHANNEL_TWO, intent.getStringExtra("channelId"));
        assertEquals("PL-two-kirtan", intent.getStringExtra("playListId"));
        assertEquals("Kirtan Evenings", intent.getStringExtra("title"));
    }

    @Test
    public void videosTabListsTheChannelsNewestVideosInTurn() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView videos = home.get().findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        // Newest first, so channel one's video 55 leads.
        assertEquals("Morning Prayer 55", title(videos, 0, R.id.playlist_title));
        // The end of the first page brings the rest of channel one, the end of that channel two.
        row(videos, 49);
        // The 50 rows plus the 5 left of channel one make 55, and row 54 is its oldest.
        waitForRows(videos, 55);
        assertEquals("Morning Prayer 01", title(videos, 54, R.id.playlist_title));
        row(videos, 54);
        // Adding channel two's 12 videos to the 55 gives 67, with its newest at row 55.
        waitForRows(videos, 67);
        assertEquals("Kirtan Night 12", title(videos, 55, R.id.playlist_title));

        // Past the last channel paging rests; a reload, as when Favourites closes, pages again.
        row(videos, 66);
        // Setting the flag and resuming rebuilds the tab from a first page of 50, and reaching row
        // 49 then pages again to 55.
        Utility.FRAGMENT_REFRESH = true;
        home.pause().resume();
        waitForRows(videos, 50);
        row(videos, 49);
        waitForRows(videos, 55);
    }

    @Test
    public void eachTabPagesThroughAChannelBeforeMovingOnToTheNext() throws Exception {
        // Channel one: 52 playlists, the second and third with no videos, and exactly 50 videos.
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 52; i++) {
            // Each line reads kind, id, channel and title, separated by " | "; these are the
            // playlists List 01 to List 52.
            data.add(String.format("playlist | PL-%02d | %s | List %02d", i, CHANNEL_ONE, i));
        }
        for (int i = 1; i <= 50; i++) {
            // Videos 2 and 3 go to playlists 51 and 52, so List 02 and List 03 are empty, while
            // the second page's two lists have videos.
            int playlist = i == 2 ? 51 : i == 3 ? 52 : i;
            data.add(String.format("video | v-%02d | %s | 2026-01-01 %02d | PL-%02d | Video %02d", i, CHANNEL_ONE, i, playlist, i));
        }
        data.add("playlist | PL-two | " + CHANNEL_TWO + " | Channel Two List");
        data.add("video | v-two | " + CHANNEL_TWO + " | 2026-01-01 | PL-two | Channel Two Video");
        serve(data);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // 48 playlists of the first page are kept; its end brings the second page, then channel two.
        RecyclerView playlists = activity.findViewById(R.id.playlist_recycler_view);
        // The first page of 50 playlists, less the 2 empty ones, leaves 48.
        waitForRows(playlists, 48);
        row(playlists, 47);
        // Reaching row 47 brings page two; 48 plus 2 gives 50, ending with List 52.
        waitForRows(playlists, 50);
        assertEquals("List 52", title(playlists, 49, R.id.playlist_title));
        row(playlists, 49);
        // Channel one is done, so reaching row 49 brings channel two's single list as row 50.
        waitForRows(playlists, 51);
        assertEquals("Channel Two List", title(playlists, 50, R.id.playlist_title));

        // A full page without a token ends channel one.
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        row(videos, 49);
        // Channel one's 50 videos fill one page with no further page, so reaching row 49 moves
        // straight on to channel two, for 51 rows.
        waitForRows(videos, 51);
        assertEquals("Channel Two Video", title(videos, 50, R.id.playlist_title));
    }

    @Test
    public void aHomeScreenThatTheSystemRecreatesStillTellsThatNothingWasFound() throws Exception {
        // With no data at all, every channel's reply is empty.
        serve(List.of());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Each tab asks each channel, and each empty reply shows play_list_not_found.
        waitUntil(() -> notFoundAlerts() == 4);
        home.recreate();
        // Recreating builds new fragments that ask both channels again; each of the 2 tabs adds 2
        // alerts, for 8 in all.
        waitUntil(() -> notFoundAlerts() == 8);
    }

    /**
     * Counts the shown AlertDialogs whose message is play_list_not_found.
     */
    private static long notFoundAlerts() {
        String notFound = RuntimeEnvironment.getApplication().getString(R.string.play_list_not_found);
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && notFound.equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString())).count();
    }

    @Test
    public void leavingTheHomeScreenBeforeItsNextPageOrItsReloadArrivesIsSafe() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitForRows(home.get().findViewById(R.id.playlist_recycler_view), 4);
        RecyclerView videos = home.get().findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        // Requests sent so far; nothing more should go out after the screen is destroyed.
        int sent = api.requestCount();
        // The end of the list asks for the next page 500 ms later; the screen is gone by then.
        row(videos, 49);
        home.pause().stop().destroy();
        // Idling one second passes the 500 ms delay, yet the destroyed screen must send no
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sent, api.requestCount());

        // A reload, as when Favourites closes, whose reply comes after the screen is gone.
        serve(List.of("video | v-one | " + CHANNEL_ONE + " | 2026-01-01 | - | The Only Video"));
        // Log lines so far, so that only this screen's replies are counted.
        int before = ShadowLog.getLogsForTag("RESPONSE").size();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Each tab has asked both channels.
        waitUntil(() -> ShadowLog.getLogsForTag("RESPONSE").size() == before + 4);
        int replies = before + 4;
        Utility.FRAGMENT_REFRESH = true;
        // Resuming with the flag set starts a reload, and the screen is destroyed before that
        // reload's reply comes.
        home.pause().resume().pause().stop().destroy();
        // The test ends once that late reply has been logged without an exception.
        waitUntil(() -> ShadowLog.getLogsForTag("RESPONSE").size() > replies);
    }

    @Test
    public void videosTabHeartStoresAndClearsAFavouriteAndARowOpensThePlayer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitForRows(videos, 50);
        DBHelper db = new DBHelper(activity);

        // The first click stores the video as a favourite, with its type and channel, and fills
        // the heart.
        click(row(videos, 0).findViewById(R.id.favorite_video));
        PlayList stored = db.getPlayList("v1-55");
        assertTrue(stored.isVideoStatus());
        assertEquals("channel", stored.getVideoType());
        assertEquals(CHANNEL_ONE, stored.getChannelId());
        assertEquals(R.drawable.favorite, heart(videos, 0));

        // The second click keeps the stored row but clears its flag and empties the heart.
        click(row(videos, 0).findViewById(R.id.favorite_video));
        assertFalse(db.getPlayList("v1-55").isVideoStatus());
        assertEquals(R.drawable.un_favorite, heart(videos, 0));

        // Row 1 is the second newest video, v1-54, and it is passed to the player with the tab's
        // type and channel.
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
        // Submitting the query calls MainActivity's onQueryTextSubmit, which starts the search
        // screen.
        Intent intent = started(SearchActivity.class);
        assertEquals("PRAYER", intent.getStringExtra("search_text"));
        ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = searchScreen.get();

        RecyclerView found = search.findViewById(R.id.search_recycler_view);
        // 25 of channel one's newest 50 titles; the end of the list brings the 3 of its older page,
        // the end of those the 6 of channel two.
        waitForRows(found, 25);
        row(found, 24);
        waitForRows(found, 28);
        row(found, 27);
        waitForRows(found, 34);
        for (int i = 0; i < 34; i++) {
            // Matching ignores case, so the query "PRAYER" finds both "Morning Prayer" and
            // "Evening PRAYER".
            assertTrue(title(found, i, R.id.playlist_title).toLowerCase().contains("prayer"));
        }
        assertEquals("Morning Prayer 55", title(found, 0, R.id.playlist_title));
        assertEquals("Morning Prayer 01", title(found, 27, R.id.playlist_title));
        assertEquals("Evening PRAYER 11", title(found, 28, R.id.playlist_title));

        // Turned, the screen searches again from channel one.
        search = searchScreen.recreate().get();
        found = search.findViewById(R.id.search_recycler_view);
        waitForRows(found, 25);
        assertEquals("Morning Prayer 55", title(found, 0, R.id.playlist_title));
        click(search.findViewById(R.id.menu_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void favouritesListStoredOnesTheHeartRemovesOneAndBackReloadsTheVideosTab() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // Both favourites are stored before the home screen opens, so its Videos tab starts with
        // v1-55's heart filled.
        for (String videoId : new String[]{"v1-55", "v2-12"}) {
            PlayList favourite = new PlayList();
            favourite.setVideoType("channel");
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
        // Removing a favourite here drops its row at once and removes it from the database,
        // leaving v2-12.
        click(row(list, 0).findViewById(R.id.favorite_video));
        assertEquals(1, count(list));
        assertEquals("Favourite v2-12", title(list, 0, R.id.playlist_title));
        assertEquals(1, db.getAllFavoriteVideoList().size());

        // Back sets FRAGMENT_REFRESH, so resuming the home screen sends new requests and redraws
        // v1-55's heart empty.
        click(favourites.findViewById(R.id.menu_back));
        assertTrue(favourites.isFinishing());
        int sent = api.requestCount();
        // The request count is recorded so that the wait below proves a new request was sent.
        home.pause().resume();
        waitUntil(() -> api.requestCount() > sent && heart(videos, 0) == R.drawable.un_favorite);
    }

    @Test
    public void aboutButtonOpensTheAboutScreenWhoseBackButtonClosesIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity.findViewById(R.id.about_button));
        AboutUsActivity about = next(AboutUsActivity.class);
        // The About screen's title bar reads "About".
        assertEquals("About", ((TextView) about.findViewById(R.id.item_title)).getText().toString());
        click(about.findViewById(R.id.menu_back));
        assertTrue(about.isFinishing());
    }
}

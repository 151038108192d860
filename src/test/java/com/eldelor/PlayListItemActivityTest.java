package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.activities.FavoriteActivity;
import com.eldelor.activities.PlayListItemActivity;
import com.eldelor.activities.PlayVideoActivity;
import com.eldelor.database.DBHelper;
import com.eldelor.utils.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A playlist's videos, as the Playlists tab opens them.
 */
public class PlayListItemActivityTest extends StandInTest {

    /**
     * setup() runs create, start and resume, so the first request is already sent. The controller
     * is returned rather than the activity so that a test can pause and resume the screen.
     */
    static ActivityController<PlayListItemActivity> open(String playListId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListItemActivity.class)
                .putExtra("channelId", "UC-eldelor-channel-one")
                .putExtra("playListId", playListId)
                .putExtra("title", title);
        return Robolectric.buildActivity(PlayListItemActivity.class, intent).setup();
    }

    @Test
    public void showsTheFirst50VideosAndTheEndOfTheListAppendsTheRest() {
        ActivityController<PlayListItemActivity> screen = open("PL-one-satsang", "Satsang Sessions");
        PlayListItemActivity activity = screen.get();
        assertEquals("Satsang Sessions", ((TextView) activity.findViewById(R.id.item_title)).getText().toString());
        RecyclerView videos = activity.findViewById(R.id.playlist_item_recycler_view);
        waitForRows(videos, 50);
        // Bringing the last loaded row, index 49, into view asks for the next page, which appends
        // the remaining three rows.
        row(videos, 49);
        waitForRows(videos, 53);
        // Index 52 is the 53rd and last row.
        assertEquals("Morning Prayer 53", title(videos, 52, R.id.video_title));

        // At the last page paging rests; a reload, as when the player's back button returns here,
        // pages again.
        row(videos, 52);
        // The flag tells the resumed screen to reload. The wait below expects the list rebuilt
        // from its first page, not the 53 rows kept from before.
        Utility.ACTIVITY_REFRESH = true;
        screen.pause().resume();
        waitForRows(videos, 50);
        // Paging works again after the reload, so the end-of-list state was reset.
        row(videos, 49);
        waitForRows(videos, 53);
    }

    @Test
    public void anEmptyPlaylistShowsNoVideoFoundWhoseButtonClosesTheScreen() {
        PlayListItemActivity activity = open("PL-one-empty", "Coming Soon").get();
        // The dialog comes only after the asynchronous answer arrives, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(activity.getString(R.string.no_video_found), dialogText(android.R.id.message));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFavouriteStoredHereOpensFromFavouritesInPlaylistMode() {
        RecyclerView videos = open("PL-one-festivals", "Festival Highlights").get().findViewById(R.id.playlist_item_recycler_view);
        waitForRows(videos, 3);
        click(row(videos, 1).findViewById(R.id.favorite_video));
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The handle is taken before the lookup. SQLiteOpenHelper hands out one cached database,
        // so the isOpen check below sees whether getPlayList closed it.
        SQLiteDatabase handle = db.getWritableDatabase();
        assertTrue(db.getPlayList("v1-54").isVideoStatus());
        // The lookup closes what it opened.
        assertFalse(handle.isOpen());

        FavoriteActivity favourites = Robolectric.setupActivity(FavoriteActivity.class);
        // Row 0 is the favourite stored earlier in this test.
        click(row(favourites.findViewById(R.id.favorite_recycler_view), 0).findViewById(R.id.linear_layout));
        // started() takes the next Intent the application started and checks its target class.
        Intent intent = started(PlayVideoActivity.class);
        assertEquals("playlist", intent.getStringExtra("type"));
        assertEquals("v1-54", intent.getStringExtra("videoId"));
        assertEquals("PL-one-festivals", intent.getStringExtra("playlistId"));
    }
}

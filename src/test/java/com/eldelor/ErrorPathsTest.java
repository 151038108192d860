/*
 * Checks how the screens behave when the network is off or the API server stops, and that the
 * player's back button makes the playlist screen reload. Each test drives real activities in
 * Robolectric against the api server from StandInTest. It stops that server or swaps in a fresh
 * YouTubeDataApiStub, then checks alerts, the progress dialog, api.requestCount and Utility's
 * refresh flags.
 */
package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.activities.PlayListItemActivity;
import com.eldelor.activities.PlayVideoActivity;
import com.eldelor.stubs.YouTubeDataApiStub;
import com.eldelor.utils.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * No network, no server, and the flags that reload the screen returned to.
 */
public class ErrorPathsTest extends StandInTest {

    @Test
    public void offlineAScreenShowsTheConnectionAlertAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network Utility.isOnline returns false, so the screen must stop before it
        // sends any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PlayListItemActivity activity = PlayListItemActivityTest.open("PL-one-satsang", "Satsang Sessions").get();
        assertEquals(activity.getString(R.string.check_internet_connection), dialogText(android.R.id.message));
        assertEquals(0, api.requestCount());
    }

    @Test
    public void withTheServerDownTheScreenGetsApiHandlersMessageAndStaysUp() {
        api.stop();
        PlayListItemActivity activity = PlayListItemActivityTest.open("PL-one-satsang", "Satsang Sessions").get();
        String message = "Cannot connect to Internet. Please check your connection !";
        // The failure is reported asynchronously; the log line under the RESPONSE tag marks when
        // it has been handled.
        waitUntil(() -> ShadowLog.getLogsForTag("RESPONSE").stream().anyMatch(log -> log.msg.equals(message)));
        assertFalse(Utility.mDialog.isShowing());
        assertEquals(message, dialogText(android.R.id.message));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageOfThePlayerThatFailsShowsApiHandlersMessageAndTheEndOfTheListAsksAgain() throws Exception {
        PlayVideoActivity player = PlayVideoActivityTest.play("channel", "v1-55", "UC-eldelor-channel-one", null);
        RecyclerView others = player.findViewById(R.id.video_list);
        waitForRows(others, 49);
        // Stopping the server before reaching the last row makes the request for the next page
        // fail.
        api.stop();
        row(others, 48);
        String message = "Cannot connect to Internet. Please check your connection !";
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message.equals(dialogText(android.R.id.message)));

        api = new YouTubeDataApiStub();
        api.start();
        // Going back to the top and down to row 48 again reaches the end of the list anew, which
        // sends the request once more; the 49 rows plus the 5 of the next page make 54.
        row(others, 0);
        row(others, 48);
        waitForRows(others, 54);
    }

    @Test
    public void thePlayersBackButtonMakesThePlaylistScreenReload() {
        ActivityController<PlayListItemActivity> playlist = PlayListItemActivityTest.open("PL-one-festivals", "Festival Highlights");
        RecyclerView videos = playlist.get().findViewById(R.id.playlist_item_recycler_view);
        waitForRows(videos, 3);
        click(row(videos, 0).findViewById(R.id.linear_layout));
        PlayVideoActivity player = next(PlayVideoActivity.class);
        click(player.findViewById(R.id.menu_back));
        assertTrue(Utility.ACTIVITY_REFRESH);

        RecyclerView.Adapter<?> shown = videos.getAdapter();
        // Resuming the playlist screen clears the flag and loads its videos into a new adapter,
        // which is how the wait below tells the reload apart from the old list.
        playlist.pause().resume();
        assertFalse(Utility.ACTIVITY_REFRESH);
        waitUntil(() -> videos.getAdapter() != shown && count(videos) == 3);
    }
}

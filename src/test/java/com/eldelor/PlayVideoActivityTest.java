package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.activities.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The player with the other videos of its playlist or channel.
 */
public class PlayVideoActivityTest extends StandInTest {

    /**
     * The title extra is derived from the video id so that the title view can be checked against
     * it. setup() runs up to resume, so the player has already initialised and cued the video.
     */
    static PlayVideoActivity play(String type, String videoId, String channelId, String playlistId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra("type", type)
                .putExtra("videoId", videoId)
                .putExtra("channelId", channelId)
                .putExtra("playlistId", playlistId)
                .putExtra("title", "Playing " + videoId);
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    static String cued(PlayVideoActivity activity) {
        return ((TextView) activity.findViewById(R.id.youtubePlay)).getText().toString();
    }

    @Test
    public void cuesTheVideoListsTheOthersOfItsPlaylistOrChannelAndATapReplacesTheScreen() {
        PlayVideoActivity inPlaylist = play("playlist", "v1-54", "UC-eldelor-channel-one", "PL-one-festivals");
        assertEquals("Cued: v1-54", cued(inPlaylist));
        assertEquals("Playing v1-54", ((TextView) inPlaylist.findViewById(R.id.video_title_text)).getText().toString());
        RecyclerView others = inPlaylist.findViewById(R.id.video_list);
        // The festivals playlist holds three videos, and the list shows two: every one but v1-54,
        // the video playing.
        waitForRows(others, 2);
        assertEquals("Morning Prayer 53", title(others, 0, R.id.video_title));
        assertEquals("Morning Prayer 55", title(others, 1, R.id.video_title));

        // In channel mode no playlist id is passed, and the list comes from the channel's search
        // answer.
        PlayVideoActivity inChannel = play("channel", "v2-12", "UC-eldelor-channel-two", null);
        assertEquals("Cued: v2-12", cued(inChannel));
        others = inChannel.findViewById(R.id.video_list);
        waitForRows(others, 11);
        assertEquals("Evening PRAYER 11", title(others, 0, R.id.video_title));

        click(row(others, 2).findViewById(R.id.linear_layout));
        // A tap finishes this player rather than stacking a second one on top of it.
        assertTrue(inChannel.isFinishing());
        // next() builds the started activity from its Intent, as the system would.
        PlayVideoActivity next = next(PlayVideoActivity.class);
        // The new player cues the tapped row's video and loads the channel list again.
        assertEquals("Cued: v2-09", cued(next));
        waitForRows(next.findViewById(R.id.video_list), 11);
    }
}

package com.eldelor;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeScreenTest extends StandInTest {

    @Test
    public void bothTabsFillAtStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView playlists = activity.findViewById(R.id.playlist_recycler_view);
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitForRows(playlists, 4);
        waitForRows(videos, 50);
    }
}

package com.eldelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: surefire runs it only when it is named. With the
 * YouTube Data API stand-in running, it starts the manifest's launcher activity in Robolectric,
 * waits until the tabs are filled, prints what each tab lists and writes a picture of the screen
 * to target/home-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher extends StandInTest {

    @Test
    public void start() throws Exception {
        // The launch intent names the activity the manifest marks as launcher. It is null when
        // there is none, and getComponent then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldelor");
        // The class is looked up by name, so the screen started is whatever the manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes its views visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView playlists = activity.findViewById(R.id.playlist_recycler_view);
        RecyclerView videos = activity.findViewById(R.id.channel_recycler_view);
        waitUntil(() -> count(playlists) > 0 && count(videos) > 0);
        // The second channel's playlists follow the first's; wait until no more requests come.
        int sent;
        // A full second with no new request ends the wait. A reply that sends another request
        // starts the second again.
        do {
            sent = api.requestCount();
            long until = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() > until);
        } while (api.requestCount() != sent);

        print("Playlists", playlists);
        print("Videos", videos);

        View screen = activity.getWindow().getDecorView();
        // The size comes from the w360dp-h640dp-mdpi qualifier: at mdpi one dp is one pixel, so
        // the picture is 360 by 640. NATIVE graphics mode makes draw paint real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/home-screen.png");
    }

    private static void print(String tab, RecyclerView list) {
        System.out.println(tab + " (" + count(list) + "):");
        for (int i = 0; i < count(list); i++) {
            System.out.println("  " + ((TextView) row(list, i).findViewById(R.id.playlist_title)).getText());
        }
        // Back at the top and idle, so the picture taken afterwards shows the list's first rows.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

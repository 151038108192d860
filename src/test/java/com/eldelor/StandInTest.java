package com.eldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldelor.stubs.YouTubeDataApiStub;
import com.eldelor.utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against the YouTube Data API stand-in, with helpers that drive the app as a user
 * would: wait for answers, scroll and tap list rows, follow a started activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected YouTubeDataApiStub api;

    @Before
    public void startApi() throws Exception {
        // The app's flags are static and outlive a test that fails before its screen resumes.
        Utility.ACTIVITY_REFRESH = false;
        Utility.FRAGMENT_REFRESH = false;
        // Each test gets a fresh server, so requestCount() counts only this test's requests.
        api = new YouTubeDataApiStub();
        api.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /**
     * Restarts the stand-in on the given records, written as in its data file, in place of that
     * file.
     */
    protected void serve(List<String> records) throws Exception {
        // The old server is stopped first because the new one listens on the same port.
        api.stop();
        Path data = Files.createTempFile("youtube-data", ".txt");
        data.toFile().deleteOnExit();
        Files.write(data, records);
        // The constructor reads the file at once, so the property is put back straight after and
        // later tests read the shipped file.
        String shipped = System.getProperty("stub.data");
        System.setProperty("stub.data", data.toString());
        try {
            api = new YouTubeDataApiStub();
        } finally {
            System.setProperty("stub.data", shipped);
        }
        api.start();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds; fails after 15 s.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // This is wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Moving the looper clock lets posted delays fire; the sleep gives the server threads
            // real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static int count(RecyclerView list) {
        // The count is 0 until an adapter is set, so a wait can begin before the first answer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Waits until the list shows the given number of rows.
     */
    protected static void waitForRows(RecyclerView list, int rows) {
        waitUntil(() -> count(list) == rows);
    }

    /**
     * Scrolls the list to the row and returns its view.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lays out the row scrolled to; before that, no view holder exists for it.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text of the view with the given id in the row.
     */
    protected static String title(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row with a touch down and up, as RecyclerTouchListener needs.
     */
    protected static void touchRow(RecyclerView list, int position) {
        View row = row(list, position);
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so it reads as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Clicks the view and runs what the click posts, such as ButterKnife's debouncing reset.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the app started the given activity, and returns the Intent it started it with.
     */
    protected static Intent started(Class<? extends Activity> type) {
        // Robolectric takes the intent off its queue, so each started activity can be checked only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Starts the activity that the app started, as the system would.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * The text that a dialog shows in the view with the given id.
     */
    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}

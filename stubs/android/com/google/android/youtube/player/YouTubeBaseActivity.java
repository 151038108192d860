/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the device's YouTube service,
 * not part of this project): a plain Activity that hosts a YouTubePlayerView.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

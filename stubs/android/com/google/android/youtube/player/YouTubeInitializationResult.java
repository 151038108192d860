/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the device's YouTube
 * service, not part of this project). The stand-in player always initialises, so no failure is
 * ever reported with it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}

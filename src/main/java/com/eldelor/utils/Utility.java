package com.eldelor.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.eldelor.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared helpers: the channel setting, the network check, the progress dialog, alerts, the
 * interstitial ad and the flags that make a screen reload when it is shown again.
 */
public class Utility {

    /**
     * The setting: the YouTube channels whose playlists and videos the app lists, in this order.
     */
    private static final String[] CHANNEL_IDS = {"UC-eldelor-channel-one", "UC-eldelor-channel-two"};

    /**
     * Set by a screen that is left, so that the Videos tab reloads when it is resumed.
     */
    public static boolean FRAGMENT_REFRESH = false;

    /**
     * Set by a screen that is left, so that the playlist screen reloads when it is resumed.
     */
    public static boolean ACTIVITY_REFRESH = false;

    /**
     * The progress dialog that ShowProgress creates and CloseProgress dismisses.
     */
    public static ProgressDialog mDialog;

    /**
     * A new list on each call, so a caller may change it without touching CHANNEL_IDS.
     */
    public static ArrayList<String> getChannelId() {
        return new ArrayList<>(Arrays.asList(CHANNEL_IDS));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void ShowProgress(Context context) {
        // Each call replaces mDialog, so CloseProgress dismisses only the latest dialog.
        mDialog = new ProgressDialog(context);
        mDialog.show();
    }

    public static void CloseProgress() {
        // Does nothing when ShowProgress was never called or the dialog is already gone.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static void ShowAlert(Context context, String message) {
        // The title is always the app name, and the OK button only dismisses the alert.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Asks for a full-screen ad and shows it once it has loaded.
     */
    public static void showInterstitialAds(Context context, String adUnitId) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown as soon as it loads, over whatever screen is then in front. If loading
                // fails, nothing is shown.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Shows the about screen: onCreate sets the layout, binds the views through ButterKnife and loads
 * a banner ad. The lifecycle methods pass pause, resume and destroy on to the ad view, and a tap
 * on the back image leads to the normal back navigation.
 */
package com.eldelor.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eldelor.R;

public class AboutUsActivity extends AppCompatActivity {

    @BindView(R.id.menu_back)
    ImageView menuBack;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.adView)
    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // bind must follow setContentView, since the views it looks up come from that layout;
        // showBannerAd relies on mAdView being set here.
        ButterKnife.bind(this);

        showBannerAd();
    }


    public void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, while the activity is still alive.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.menu_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

/*
 * Connects a PlayVideoActivity to the views of its inflated layout and later undoes that
 * connection. bind looks up each required view by its id, casts it to the type of the matching
 * field and stores it there. The back button also gets a click listener that calls onViewClicked.
 * The returned InnerUnbinder holds the target and the back button, and its unbind detaches that
 * listener and nulls every bound field, so it must run after bind and only once.
 */
package com.eldelor.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerView;
import com.eldelor.R;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every view
    // bound here must exist in the layout given as source.
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack' and method 'onViewClicked'");
    target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
    unbinder.menuBackView = view;
    // The debouncing listener ignores quick repeat taps, so a double tap leads to one call of
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.videoTitle = finder.castView(finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'"), R.id.video_title, "field 'videoTitle'");
    target.youTubePlayerView = finder.castView(finder.findRequiredView(source, R.id.youtubePlay, "field 'youTubePlayerView'"), R.id.youtubePlay, "field 'youTubePlayerView'");
    target.videoTitleText = finder.castView(finder.findRequiredView(source, R.id.video_title_text, "field 'videoTitleText'"), R.id.video_title_text, "field 'videoTitleText'");
    target.videoRecyclerView = finder.castView(finder.findRequiredView(source, R.id.video_list, "field 'videoRecyclerView'"), R.id.video_list, "field 'videoRecyclerView'");
    target.mAdView = finder.castView(finder.findRequiredView(source, R.id.adView, "field 'mAdView'"), R.id.adView, "field 'mAdView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PlayVideoActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can remove the click listener set in bind.
     */
    View menuBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuBackView.setOnClickListener(null);
      target.menuBack = null;
      target.videoTitle = null;
      target.youTubePlayerView = null;
      target.videoTitleText = null;
      target.videoRecyclerView = null;
      target.mAdView = null;
    }
  }
}

/*
 * Connects PlayListItemActivity's back image, title text, playlist RecyclerView and ad banner to
 * views found by id in the given source, and sends taps on the back image to onViewClicked. Each
 * lookup is required, so a layout missing any of the four ids fails inside bind. The returned
 * InnerUnbinder nulls those fields and removes the back listener, and may be used once only.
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
import com.eldelor.R;

public class PlayListItemActivity$$ViewBinder<T extends PlayListItemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack' and method 'onViewClicked'");
    target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
    unbinder.menuBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive right after one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_title, "field 'playListItemName'");
    target.playListItemName = finder.castView(view, R.id.item_title, "field 'playListItemName'");
    view = finder.findRequiredView(source, R.id.playlist_item_recycler_view, "field 'playlistItemRecyclerView'");
    target.playlistItemRecyclerView = finder.castView(view, R.id.playlist_item_recycler_view, "field 'playlistItemRecyclerView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PlayListItemActivity> implements Unbinder {
    private T target;

    /**
     * Held only so unbind can detach the listener set in bind.
     */
    View menuBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is final: it checks and clears target so a repeat call throws, while the protected
      // unbind(T) does the field clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuBackView.setOnClickListener(null);
      target.menuBack = null;
      target.playListItemName = null;
      target.playlistItemRecyclerView = null;
      target.mAdView = null;
    }
  }
}

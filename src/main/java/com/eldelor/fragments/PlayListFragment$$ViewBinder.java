/*
 * Binds the playlist RecyclerView of a PlayListFragment in ButterKnife's ViewBinder form: bind
 * looks up the view with id playlist_recycler_view, casts it into the fragment's field and returns
 * an InnerUnbinder that later sets that field back to null.
 */
package com.eldelor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eldelor.R;

public class PlayListFragment$$ViewBinder<T extends PlayListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from createUnbinder, which a subclass can override to supply its own.
    PlayListFragment$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.playlist_recycler_view, "field 'playlistRecyclerView'");
    target.playlistRecyclerView = finder.castView(view, R.id.playlist_recycler_view, "field 'playlistRecyclerView'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PlayListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching the
      // fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.playlistRecyclerView = null;
    }
  }
}

/*
 * Binds the fragment's RecyclerView field to the view with R.id.channel_recycler_view in the given
 * source, and returns an unbinder that clears the field again.
 */
package com.eldelor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eldelor.R;

public class ChannelFragment$$ViewBinder<T extends ChannelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field when the layout lacks this id.
    target.channelRecyclerView =
        finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.channel_recycler_view, "field 'channelRecyclerView'"), R.id.channel_recycler_view, "field 'channelRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChannelFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after the first unbind makes any second call throw rather than touch
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.channelRecyclerView = null;
    }
  }
}

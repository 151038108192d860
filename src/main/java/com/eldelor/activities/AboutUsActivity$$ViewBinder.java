/*
 * Connects AboutUsActivity's ad banner, back image and title fields to the views found by id in
 * the given source, and routes taps on the back image to onViewClicked. bind fills the fields and
 * returns an InnerUnbinder that later clears them and detaches the listener. That unbinder works
 * once and throws if called again.
 */
package com.eldelor.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.ads.AdView;
import com.eldelor.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted description when the id is missing, so a
    // layout without adView fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack' and method 'onViewClicked'");
    target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
    // The back view is kept so unbind can remove its click listener.
    unbinder.menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    View menuBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes a second unbind hit the check above and throw.
      target = null;
    }

    protected void unbind(T target) {
      target.mAdView = null;
      menuBackView.setOnClickListener(null);
      target.menuBack = null;
      target.itemTitle = null;
    }
  }
}

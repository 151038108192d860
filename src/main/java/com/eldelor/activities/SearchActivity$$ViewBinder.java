/*
 * Wires SearchActivity to its layout with ButterKnife: bind looks up four views in the source
 * through the Finder, stores them in the activity's fields, and gives the back view a debounced
 * click listener that calls onViewClicked. bind returns an InnerUnbinder that holds the back view,
 * so a later unbind can detach that listener and null the fields; unbind works once, and a second
 * call throws.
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

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass can override it to return its own
        // InnerUnbinder with extra cleanup in unbind(T).
        SearchActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
        target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
        view = finder.findRequiredView(source, R.id.menu_back, "field 'menuBack' and method 'onViewClicked'");
        target.menuBack = finder.castView(view, R.id.menu_back, "field 'menuBack'");
        // The back view is also kept on the unbinder, so unbind can still reach it to clear its
        // listener after the activity field is nulled.
        unbinder.menuBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that comes straight after
        // another, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.search_recycler_view, "field 'searchRecyclerView'");
        target.searchRecyclerView = finder.castView(view, R.id.search_recycler_view, "field 'searchRecyclerView'");
        return unbinder;
    }

    protected SearchActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new SearchActivity$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
        private T target;

        View menuBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, which turns any repeat call into this
            // exception instead of a second pass over the fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mAdView = null;
            // The listener captures target, so it is removed here to keep clicks from reaching an
            // unbound activity.
            menuBackView.setOnClickListener(null);
            target.menuBack = null;
            target.itemTitle = null;
            target.searchRecyclerView = null;
        }
    }
}

/*
 * Binds the two views that InvitationDetailsActivity marks with @Bind, finding each by id in the
 * source, and clears both on unbind.
 */
package com.prirorix.personalcenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.R;

public class InvitationDetailsActivity$$ViewBinder<T extends InvitationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in ButterKnife's error if the view is missing, and
    // castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}

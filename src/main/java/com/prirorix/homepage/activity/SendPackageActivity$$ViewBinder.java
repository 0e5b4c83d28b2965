/*
 * Connects the views of SendPackageActivity's layout to its fields and its click handler. bind
 * looks up each id in the source, casts the view to the field's type and assigns it. Four of the
 * views also get a listener that forwards clicks to the activity's single onClick, which tells
 * them apart by view id. unbind clears the fields again, so it must follow bind, and the activity
 * must not use those fields afterwards.
 */
package com.prirorix.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirorix.R;
import com.prirorix.commonview.RightMenuTitle;

public class SendPackageActivity$$ViewBinder<T extends com.prirorix.homepage.activity.SendPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // bound here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts the view to the field's declared type; a view of another class under that
    // id makes the bind fail with the same kind of description.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_packageName, "field 'tvPackageName'");
    target.tvPackageName = finder.castView(view, R.id.tv_packageName, "field 'tvPackageName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_endAddress, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_endAddress, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.tv_lookMap, "field 'tvLookMap' and method 'onClick'");
    target.tvLookMap = finder.castView(view, R.id.tv_lookMap, "field 'tvLookMap'");
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation' and method 'onClick'");
    target.tvNavigation = finder.castView(view, R.id.tv_navigation, "field 'tvNavigation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.linear_call, "field 'linearCall' and method 'onClick'");
    target.linearCall = finder.castView(view, R.id.linear_call, "field 'linearCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_endBuilding, "field 'tvEndBuilding'");
    target.tvEndBuilding = finder.castView(view, R.id.tv_endBuilding, "field 'tvEndBuilding'");
    view = finder.findRequiredView(source, R.id.right_menu_title, "field 'rightMenuTitle'");
    target.rightMenuTitle = finder.castView(view, R.id.right_menu_title, "field 'rightMenuTitle'");
    // tv_lookTel is looked up only to attach the listener; the activity keeps no field for it, so
    // unbind has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.tv_lookTel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views and still
    // reference the target.
    target.tvName = null;
    target.tvPackageName = null;
    target.tvRemark = null;
    target.tvEndAddress = null;
    target.tvLookMap = null;
    target.tvNavigation = null;
    target.rl = null;
    target.ivType = null;
    target.tvType = null;
    target.linearCall = null;
    target.ivAdd = null;
    target.tvTel = null;
    target.tvEndBuilding = null;
    target.rightMenuTitle = null;
  }
}

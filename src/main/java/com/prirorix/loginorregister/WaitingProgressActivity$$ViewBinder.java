/*
 * Attaches the five views that WaitingProgressActivity declares with @Bind: bind looks up each one
 * by ID in source and casts it into the matching field of target, and unbind sets those fields
 * back to null. findRequiredView throws when an ID is absent and names the field in its message,
 * so the layout must contain all five views.
 */
package com.prirorix.loginorregister;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirorix.R;

public class WaitingProgressActivity$$ViewBinder<T extends WaitingProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_register_status, "field 'tvRegisterStatus'");
    target.tvRegisterStatus = finder.castView(view, R.id.tv_register_status, "field 'tvRegisterStatus'");
    view = finder.findRequiredView(source, R.id.tv_train_time, "field 'tvTrainTime'");
    target.tvTrainTime = finder.castView(view, R.id.tv_train_time, "field 'tvTrainTime'");
    view = finder.findRequiredView(source, R.id.tv_train_address, "field 'tvTrainAddress'");
    target.tvTrainAddress = finder.castView(view, R.id.tv_train_address, "field 'tvTrainAddress'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.linear_train, "field 'linearTrain'");
    target.linearTrain = finder.castView(view, R.id.linear_train, "field 'linearTrain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps target from holding on to views after unbinding.
    target.tvRegisterStatus = null;
    target.tvTrainTime = null;
    target.tvTrainAddress = null;
    target.tvPhone = null;
    target.linearTrain = null;
  }
}

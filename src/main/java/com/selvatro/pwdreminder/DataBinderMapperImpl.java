/*
 * Resolves data-binding lookups for the single layout list_item: its layout id or tag yields an
 * AccountHolder binding, and the BR ids convert back to their variable names.
 */
package com.selvatro.pwdreminder;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.AccountHolder;

/**
 * Finds the binding of the app's data-binding layout: list_item.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return layoutId == R.layout.list_item ? new AccountHolder(component, view) : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only the exact tag matches; any other tag, including null, gives 0.
    return "layout/list_item_0".equals(tag) ? R.layout.list_item : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all: return "_all";
      case BR.binder: return "binder";
      case BR.item: return "item";
      case BR.position: return "position";
      // Any id not in BR, such as 3, gives null.
      default: return null;
    }
  }
}

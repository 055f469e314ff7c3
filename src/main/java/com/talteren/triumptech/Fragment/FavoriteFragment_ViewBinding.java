/*
 * Fills FavoriteFragment's three view fields from its inflated layout and clears them again. The
 * constructor looks up each required view by id and fails with a message naming the field if one
 * is missing. unbind nulls those fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.talteren.triumptech.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteren.triumptech.Helper.AutofitRecyclerView;
import com.talteren.triumptech.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  @UiThread
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // The recycler view is also cast to AutofitRecyclerView, and a wrong type fails here with the
    // field named.
    target.favRecyclerView = Utils.findRequiredViewAsType(source, R.id.favRecyclerView, "field 'favRecyclerView'", AutofitRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favRecyclerView = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}

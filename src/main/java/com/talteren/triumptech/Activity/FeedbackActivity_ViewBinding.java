/*
 * Connects FeedbackActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor uses the window's decor view as the source, so it finds the
 * views only after setContentView has run. Every lookup is required, and ButterKnife throws if an
 * id is missing or the view has another type.
 */
package com.talteren.triumptech.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteren.triumptech.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.tvTotalNumberRating = Utils.findRequiredViewAsType(source, R.id.tv_total_number_rating, "field 'tvTotalNumberRating'", TextView.class);
    target.totalStarRating = Utils.findRequiredViewAsType(source, R.id.total_star_rating, "field 'totalStarRating'", MaterialRatingBar.class);
    target.tvTotalPemberiBintang = Utils.findRequiredViewAsType(source, R.id.tv_total_pemberi_bintang, "field 'tvTotalPemberiBintang'", TextView.class);
    // loadingView needs no cast, so it is looked up as a plain View.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.rvReview = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'rvReview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // needed.
    target.tvTotalNumberRating = null;
    target.totalStarRating = null;
    target.tvTotalPemberiBintang = null;
    target.loadingView = null;
    target.rvReview = null;
    target.emptyView = null;
  }
}

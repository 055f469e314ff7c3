/*
 * Butter Knife view binder for RestaurantDetails: the constructor finds sixteen views by ID under
 * a root view and assigns them to the activity's fields, and unbind() sets the same fields back to
 * null. If a required ID is missing from the layout, or a view has the wrong type, the lookup
 * throws during construction, so the binder must be built after the layout is inflated. unbind()
 * may run only once, and the cleared target reference is what marks it as done.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.talteren.triumptech.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RestaurantDetails_ViewBinding implements Unbinder {
  private RestaurantDetails target;

  @UiThread
  public RestaurantDetails_ViewBinding(RestaurantDetails target) {
    // Without an explicit root, the lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantDetails_ViewBinding(RestaurantDetails target, View source) {
    this.target = target;

    target.tvTotalNumberRating = Utils.findRequiredViewAsType(source, R.id.tv_total_number_rating, "field 'tvTotalNumberRating'", TextView.class);
    target.totalStarRating = Utils.findRequiredViewAsType(source, R.id.total_star_rating, "field 'totalStarRating'", MaterialRatingBar.class);
    target.tvTotalPemberiBintang = Utils.findRequiredViewAsType(source, R.id.tv_total_pemberi_bintang, "field 'tvTotalPemberiBintang'", TextView.class);
    // viewAllRating, clicktoSeeMenu, loadingView, rateView and moreDetailsL are found with
    // findRequiredView, so each is stored as a plain View with no type cast.
    target.viewAllRating = Utils.findRequiredView(source, R.id.viewAll, "field 'viewAllRating'");
    target.clicktoSeeMenu = Utils.findRequiredView(source, R.id.clicktoSeeMenu, "field 'clicktoSeeMenu'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.rvReview = Utils.findRequiredViewAsType(source, R.id.rv_review, "field 'rvReview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.myProfile, "field 'myProfile'", CircularImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rateView = Utils.findRequiredView(source, R.id.rateView, "field 'rateView'");
    target.moreDetailsL = Utils.findRequiredView(source, R.id.moreDetailsL, "field 'moreDetailsL'");
    target.moreDetails = Utils.findRequiredViewAsType(source, R.id.moreDetails, "field 'moreDetails'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDetails target = this.target;
    // Throws on a second call, so a double unbind is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binder no longer holds the activity after unbinding.
    this.target = null;

    // Each field is nulled so its view can no longer be reached through the activity after
    // unbinding; the list matches the constructor's assignments one for one.
    target.tvTotalNumberRating = null;
    target.totalStarRating = null;
    target.tvTotalPemberiBintang = null;
    target.viewAllRating = null;
    target.clicktoSeeMenu = null;
    target.title = null;
    target.loadingView = null;
    target.rvReview = null;
    target.emptyView = null;
    target.myProfile = null;
    target.ratingBar = null;
    target.rateView = null;
    target.moreDetailsL = null;
    target.moreDetails = null;
    target.category = null;
    target.desc = null;
  }
}

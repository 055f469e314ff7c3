/*
 * Wires one comment row's views into ForumPostDetailActivity.Adapter.ViewHolder and routes taps on
 * the like button to its onLikeClick. The constructor looks up each required view inside the row's
 * view and throws if one is missing or has the wrong type. unbind nulls those fields and removes
 * the click listener, and it may run only once.
 */
package com.talteren.triumptech.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talteren.triumptech.R;

public class ForumPostDetailActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumPostDetailActivity.Adapter.ViewHolder target;

  /**
   * The like button is not a field of the holder, so it is kept here for unbind to detach its
   * listener.
   */
  private View view7f0900e0;

  @UiThread
  public ForumPostDetailActivity$Adapter$ViewHolder_ViewBinding(final ForumPostDetailActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.commentTime, "field 'commentTime'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentText'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.itemTop = Utils.findRequiredViewAsType(source, R.id.itemTop, "field 'itemTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.likeButton, "method 'onLikeClick'");
    view7f0900e0 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling onLikeClick, so a
    // burst of taps is less likely to send several like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPostDetailActivity.Adapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.commentTime = null;
    target.commentText = null;
    target.likeCount = null;
    target.itemTop = null;

    // Removing the listener drops its reference to the holder.
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}

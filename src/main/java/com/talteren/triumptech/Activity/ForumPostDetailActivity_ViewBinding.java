/*
 * Binds ForumPostDetailActivity's annotated views and links the comment button to onCommentClick.
 * The one-argument constructor searches the window's decor view, so it works only after
 * setContentView. Each lookup is required and throws if the id is missing or the view has another
 * type. unbind nulls every bound field, detaches the button's listener, and throws if it is called
 * a second time.
 */
package com.talteren.triumptech.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talteren.triumptech.R;

public class ForumPostDetailActivity_ViewBinding implements Unbinder {
  private ForumPostDetailActivity target;

  private View view7f090063;

  @UiThread
  public ForumPostDetailActivity_ViewBinding(ForumPostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumPostDetailActivity_ViewBinding(final ForumPostDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.commentText, "field 'commentText'", EditText.class);
    // commentButton is both a field and a click target, so the view is found once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.commentButton, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = Utils.castView(view, R.id.commentButton, "field 'commentButton'", TextView.class);
    view7f090063 = view;
    // Taps pass through a debouncing listener before reaching onCommentClick, which filters out
    // rapid repeat taps so a burst is less likely to post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.toolbar = null;
    target.commentText = null;
    target.commentButton = null;

    // Detaching the listener releases its reference to the activity.
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
  }
}

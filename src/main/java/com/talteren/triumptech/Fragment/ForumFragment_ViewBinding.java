package com.talteren.triumptech.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talteren.triumptech.R;

/**
 * Binds ForumFragment's views and two click handlers. Taps on createPost and myPost call
 * onCreatePostClick and oMyPostClick through DebouncingOnClickListener. Those two views are also
 * kept in fields of this class so unbind can still detach their listeners after the fragment's
 * fields are cleared. The other six views are looked up by id and cast to their expected types.
 * unbind clears everything and throws if called twice.
 */
public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  /**
   * Kept so unbind can remove this view's click listener even after target.createPost is nulled.
   */
  private View createPostView;

  private View myPostView;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.createPost, "field 'createPost' and method 'onCreatePostClick'");
    target.createPost = Utils.castView(view, R.id.createPost, "field 'createPost'", TextView.class);
    createPostView = view;
    // The debouncing listener ignores taps that come too soon after an earlier one, so one press
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreatePostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.myPost, "field 'myPost' and method 'oMyPostClick'");
    target.myPost = Utils.castView(view, R.id.myPost, "field 'myPost'", TextView.class);
    myPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.oMyPostClick();
      }
    });
    target.forumCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.forumCategoriesRecyclerView, "field 'forumCategoriesRecyclerView'", RecyclerView.class);
    target.forumRecyclerView = Utils.findRequiredViewAsType(source, R.id.forumRecyclerView, "field 'forumRecyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFragment target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createPost = null;
    target.myPost = null;
    target.forumCategoriesRecyclerView = null;
    target.forumRecyclerView = null;
    target.content = null;
    target.emptyView = null;
    target.loadingView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners drops their references to target, which each anonymous listener
    // holds.
    createPostView.setOnClickListener(null);
    createPostView = null;
    myPostView.setOnClickListener(null);
    myPostView = null;
  }
}

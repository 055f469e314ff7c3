/*
 * Butter Knife view binder for RateActivity: the constructor finds four views by ID under a root
 * view and stores them in the activity's fields, and unbind() sets those fields back to null.
 * Build it after the layout is set, and call unbind() only once, because a second call throws.
 */
package com.talteren.triumptech.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talteren.triumptech.R;

public class RateActivity_ViewBinding implements Unbinder {
  private RateActivity target;

  @UiThread
  public RateActivity_ViewBinding(RateActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateActivity_ViewBinding(RateActivity target, View source) {
    this.target = target;

    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", AppCompatRatingBar.class);
    target.mRatingScale = Utils.findRequiredViewAsType(source, R.id.tvRatingScale, "field 'mRatingScale'", TextView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'mFeedback'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity.
    this.target = null;

    target.mRatingBar = null;
    target.mRatingScale = null;
    target.mFeedback = null;
    target.btnSubmit = null;
  }
}

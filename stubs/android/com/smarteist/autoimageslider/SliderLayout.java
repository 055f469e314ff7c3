// Stand-in for AutoImageSlider: a frame that shows its SliderViews one at a time, moving to the
// next every few seconds while it is attached to a window. It draws no page indicator.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Page indicator styles; kept only, since no indicator is drawn. */
    public enum Animations {
        FILL
    }

    private final List<View> pages = new ArrayList<>();
    private final Runnable nextPage = this::showNextPage;
    private int scrollTimeInSec = 2;
    private int current;

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepted and ignored: no page indicator is drawn. */
    public void setIndicatorAnimation(Animations animation) {
    }

    /** Seconds each page stays before the next one shows; 0 or less stops the cycling. */
    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = seconds;
        scheduleNextPage();
    }

    public void addSliderView(SliderView sliderView) {
        View page = sliderView.getView();
        page.setVisibility(pages.size() == current ? VISIBLE : GONE);
        pages.add(page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scheduleNextPage();
    }

    /** Removes all pages and their views; the next page added is the one shown. */
    public void clearSliderViews() {
        removeCallbacks(nextPage);
        pages.clear();
        removeAllViews();
        current = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showNextPage() {
        if (pages.size() > 1) {
            pages.get(current).setVisibility(GONE);
            current = (current + 1) % pages.size();
            pages.get(current).setVisibility(VISIBLE);
        }
        scheduleNextPage();
    }

    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        if (isAttachedToWindow() && pages.size() > 1 && scrollTimeInSec > 0) {
            postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }
}

// Stand-in for AutoImageSlider: one page of a SliderLayout, a frame holding an ImageView that shows
// an image URL loaded with Glide; the page reports taps to a listener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SliderView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    private final Context context;
    private final FrameLayout page;
    private final ImageView imageView;
    private String imageUrl;

    public SliderView(Context context) {
        this.context = context;
        this.page = new FrameLayout(context);
        this.imageView = new ImageView(context);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        page.setOnClickListener(listener == null ? null : v -> listener.onSliderClick(this));
    }

    /**
     * The page's view, which holds the image view. The image is loaded here rather than in
     * setImageUrl, so Glide sees the scale type set in between; Glide keeps a request that is
     * already running when it is asked again for the same image.
     */
    public View getView() {
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(imageView);
        }
        return page;
    }
}

// Stand-in for AutoImageSlider: one page of a SliderLayout, an ImageView that shows an image URL
// loaded with Glide and reports taps to a listener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SliderView {

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    private final Context context;
    private final ImageView imageView;
    private String imageUrl;
    private String loadedUrl;

    public SliderView(Context context) {
        this.context = context;
        this.imageView = new ImageView(context);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        imageView.setOnClickListener(listener == null ? null : v -> listener.onSliderClick(this));
    }

    /**
     * The page's view. The image is loaded here rather than in setImageUrl, so Glide sees the
     * scale type set in between.
     */
    public View getView() {
        if (imageUrl != null && !imageUrl.equals(loadedUrl)) {
            loadedUrl = imageUrl;
            Glide.with(context).load(imageUrl).into(imageView);
        }
        return imageView;
    }
}

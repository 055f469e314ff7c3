/*
 * Shows a list of restaurants in a RecyclerView, one restaurant_view_list row per entry.
 * onCreateViewHolder inflates a row and its ViewHolder caches the child views. onBindViewHolder
 * then fills them from the Restaurant at that position: it loads the first image through Glide,
 * shows rating, type and feedback count, and shows a distance only when the near flag is set.
 * Tapping a row passes that row's Restaurant to the caller's RestaurantItemListner. The list is
 * held by reference, so getItemCount follows its current size.
 */
package com.talteren.triumptech.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talteren.triumptech.Activity.Base.BaseActivity;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.Restaurant;

import java.util.List;

public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {

    private Context context;
    private List<Restaurant> mValues;
    private RestaurantItemListner clickListener;
    /**
     * When false, every row hides its distance label whatever the data holds; FavoriteFragment
     * passes false.
     */
    private boolean near;

    public RestaurantListAdapter(Context context, List<Restaurant> items, RestaurantItemListner clickListener, boolean near) {
        this.context = context;
        mValues = items;
        this.clickListener = clickListener;
        this.near = near;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restaurant_view_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The bound restaurant is stored on the holder so the click listener below reports the
        // item this row shows now, even after the row is recycled.
        holder.mItem = mValues.get(position);
        Log.e("imgage", "" + holder.mItem);
        // Glide shows no_image while loading and again on failure, and decodes the picture at
        // 600x600.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        options.override(600, 600);
        // Only the first image name is used, appended to BaseActivity.RESTAURANT_IMAGE_PATH; with
        // a null or empty list, image stays empty.
        String image = "";
        if (holder.mItem.getImages() != null && holder.mItem.getImages().size() > 0) {
            image = BaseActivity.RESTAURANT_IMAGE_PATH + holder.mItem.getImages().get(0);
        }
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(image)
                .into(holder.imageView);
        Log.e("rest ", "is " + image);
        holder.restaurantName.setText(holder.mItem.getName());
        // Stars arrive as text and are parsed, so "4.5" gives a rating of 4.5; when null the bar
        // is not set here.
        if (holder.mItem.getStars() != null) {
            holder.ratingBar.setRating(Float.parseFloat(holder.mItem.getStars()));
        }
        holder.type.setText(holder.mItem.getType());
        // The count goes before the localized label, so a count of 12 shows as "12 " followed by
        // no_of_feedback.
        holder.count_feedback.setText(String.format("%s %s", holder.mItem.getRateCount(), context.getString(R.string.no_of_feedback)));
        // The distance text is parsed to a float and formatted with kms_away, so "3.2" gives 3.2
        // in that pattern. The else branch sets GONE, so a recycled row never keeps an earlier
        // distance.
        if (!holder.mItem.getDistance().isEmpty() && near) {
            holder.distance.setText(String.format(context.getString(R.string.kms_away), Float.parseFloat(holder.mItem.getDistance())));
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        holder.itemTop.setTag(position);
        // The lambda reads holder.mItem when the tap happens, not when it is bound.
        holder.itemTop.setOnClickListener(v ->
                clickListener.onClick(holder.mItem)

        );
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the row's child views, looked up once per inflated row, plus the Restaurant currently
     * bound to it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView count_feedback;
        final AppCompatRatingBar ratingBar;
        private final View itemTop;
        final TextView restaurantName;
        final TextView type;
        final TextView distance;
        Restaurant mItem;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);

            count_feedback = view.findViewById(R.id.count_feedback);
            ratingBar = view.findViewById(R.id.rating);
            itemTop = view.findViewById(R.id.itemTop);
            restaurantName = view.findViewById(R.id.restaurantName);
            distance = view.findViewById(R.id.distance);
            type = view.findViewById(R.id.type);

        }


    }
}

/*
 * Binds the ratings list given to it onto comment_row views. The list is read live, so the
 * caller's changes show after a notify call. Every row shares one click listener and carries its
 * position as a string tag. RestaurantDetails passes null as the listener, so its rows ignore
 * taps.
 */
package com.talteren.triumptech.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.Rating;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * One row per review of a place: the writer's name and picture, the stars, the text and the date.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, as the constructor assigns it directly; the caller's list is what is
     * shown.
     */
    private final List<Rating> mValues;
    private final View.OnClickListener clickListener;

    public CommentsAdapter(Context context, List<Rating> items, View.OnClickListener clickListener) {
        this.context = context;
        mValues = items;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Rating rating = mValues.get(position);
        Glide.with(context).load(rating.getUserImage())
                .apply(RequestOptions.placeholderOf(R.drawable.avatar))
                .into(holder.userImage);
        holder.userName.setText(rating.getUserName());
        // A null stars value skips the bar entirely; otherwise the string must parse as a number,
        // for example "3" gives three stars.
        if (rating.getStars() != null) {
            holder.stars.setRating(Float.parseFloat(rating.getStars()));
        }
        holder.review.setText(rating.getReview());
        holder.date.setText(rating.getDate());
        // The position is stored as text, so a listener must parse it back, for example with
        // Integer.parseInt.
        holder.itemView.setTag(String.valueOf(position));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's five views once, when the row is created, so binding does no further
     * searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView userImage;
        final TextView userName;
        final MaterialRatingBar stars;
        final TextView review;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.userImage);
            userName = view.findViewById(R.id.userName);
            stars = view.findViewById(R.id.stars);
            review = view.findViewById(R.id.review);
            date = view.findViewById(R.id.date);
        }
    }
}

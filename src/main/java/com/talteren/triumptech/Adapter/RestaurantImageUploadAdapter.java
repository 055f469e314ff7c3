/*
 * Shows each device file path in the list as an image loaded by Glide, with a remove button on
 * each row. The caller owns the list, and the shared listener reads a row's position from the
 * button's tag to know which path to drop.
 */
package com.talteren.triumptech.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talteren.triumptech.R;

import java.io.File;
import java.util.List;

/**
 * The grid of photos picked for upload; each remove button carries its row position as tag.
 */
public class RestaurantImageUploadAdapter extends RecyclerView.Adapter<RestaurantImageUploadAdapter.ViewHolder> {

    private final Context context;
    private final List<String> mValues;
    private final View.OnClickListener clickListener;

    public RestaurantImageUploadAdapter(Context context, List<String> items, View.OnClickListener clickListener) {
        this.context = context;
        mValues = items;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_upload_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each entry must be a path on the device; it is wrapped in a File so that Glide reads it
        // from disk.
        Glide.with(context).load(new File(mValues.get(position))).into(holder.imageView);
        // The tag is a boxed Integer, so a listener casts it rather than parsing it; it holds the
        // position as it was when the row was last bound.
        holder.removeImage.setTag(position);
        holder.removeImage.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageButton removeImage;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            removeImage = view.findViewById(R.id.removeImage);
        }
    }
}

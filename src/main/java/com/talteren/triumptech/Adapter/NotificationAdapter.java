/*
 * Binds a list of notifications onto notification_row views, showing each one's message and date.
 * The list is held by reference, and every row shares the single click listener passed in.
 */
package com.talteren.triumptech.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.NotificationItem;

import java.util.List;

/**
 * One row per notification; a tapped row reaches the listener with its position as text in the
 * view's tag.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private final Context context;
    private final List<NotificationItem> mValues;
    private final View.OnClickListener clickListener;

    public NotificationAdapter(Context context, List<NotificationItem> items, View.OnClickListener clickListener) {
        this.context = context;
        mValues = items;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's own context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NotificationItem item = mValues.get(position);
        holder.msg.setText(item.getMsg());
        holder.date.setText(item.getDate());
        // The tag is a String, for example "2" for the third row, unlike the Integer tag that
        // RestaurantImageUploadAdapter sets.
        holder.itemView.setTag(String.valueOf(position));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView msg;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            msg = view.findViewById(R.id.msg);
            date = view.findViewById(R.id.date);
        }
    }
}

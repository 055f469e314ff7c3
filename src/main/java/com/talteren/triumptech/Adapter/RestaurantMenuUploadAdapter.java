/*
 * Lists the menu images being prepared for upload, each row with an image, a remove button and an
 * editable menu name. A path starting with "http" is loaded as a remote URL with placeholder and
 * error images; any other path is opened as a local file. Every remove button shares one
 * OnClickListener from the caller and carries its row position as a tag, so that listener can tell
 * which item was meant. Tapping a row opens a dialog that writes a new name straight into that
 * MenuItem and then rebinds the whole list.
 */
package com.talteren.triumptech.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talteren.triumptech.R;

import java.io.File;
import java.util.List;

public class RestaurantMenuUploadAdapter extends RecyclerView.Adapter<RestaurantMenuUploadAdapter.ViewHolder> {

    private Context context;
    private List<MenuItem> mValues;
    private View.OnClickListener clickListener;

    public RestaurantMenuUploadAdapter(Context context, List<MenuItem> items, View.OnClickListener clickListener) {
        this.context = context;
        mValues = items;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_upload_row, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.mItem = mValues.get(position);
        Log.e("imgage", "" + holder.mItem);
        // The prefix test also matches "https" URLs. Local files are loaded without the
        // placeholder options.
        if (holder.mItem.getPath().startsWith("http")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.no_image);
            options.error(R.drawable.no_image);
            options.override(600, 600);
            Glide.with(context)
                    .setDefaultRequestOptions(options)
                    .load(holder.mItem.getPath())
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(new File(holder.mItem.getPath()))
                    .into(holder.imageView);
        }


        // The tag is reset on each bind, so after recycling it always holds the position now
        // shown.
        holder.removeImage.setTag(position);
        holder.removeImage.setOnClickListener(clickListener);
        // With an empty name the TextView is cleared, so a recycled row never shows the previous
        // item's name.
        if (!holder.mItem.getMenu().isEmpty()) {
            holder.menuName.setText(holder.mItem.getMenu());
        } else {
            holder.menuName.setText("");
        }

        // The listener looks up the item by the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(view, mValues.get(position));
            }
        });

    }

    /**
     * Opens a dialog prefilled with the item's current name. It cannot be dismissed by back or an
     * outside touch, so only OK or Cancel closes it. OK stores the typed text in the MenuItem,
     * which is the same object held in mValues, and notifyDataSetChanged rebinds every row so the
     * new name appears. Cancel leaves the item as it was.
     */
    private void showDialog(View view, final MenuItem menuItem) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.menu_name_edit, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setTitle(R.string.set_menu_name);
        final EditText userInput = promptsView.findViewById(R.id.etComments);
        userInput.setText(menuItem.getMenu());
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // An empty entry is stored as is; onBindViewHolder then shows a
                                // blank name.
                                menuItem.setMenu(userInput.getText().toString());
                                notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageButton removeImage;
        final TextView menuName;
        private final View mView;
        MenuItem mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            imageView = view.findViewById(R.id.image);
            removeImage = view.findViewById(R.id.removeImage);
            menuName = view.findViewById(R.id.menuName);
        }


    }
}

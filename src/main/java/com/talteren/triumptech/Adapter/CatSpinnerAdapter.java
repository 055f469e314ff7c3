/*
 * Binds CategoryList items to the R.id.name text view of a row layout chosen by the caller, and
 * uses the same view for both the closed spinner and its drop-down list.
 */
package com.talteren.triumptech.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talteren.triumptech.R;
import com.talteren.triumptech.Response.CategoryList;

import java.util.ArrayList;

/**
 * Spinner adapter showing each category's name in the given row layout.
 */
public class CatSpinnerAdapter extends ArrayAdapter<CategoryList> {

    /**
     * Row layout to inflate; it must contain a TextView with id R.id.name.
     */
    private final int resource;

    public CatSpinnerAdapter(Context context, int resource, ArrayList<CategoryList> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(getItem(position).getCategory_name());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows use the same layout and binding as the closed spinner.
        return getView(position, convertView, parent);
    }
}

/*
 * Spinner adapter for BinType items: the closed spinner shows a row inflated from sp_main_item
 * with the item's description in its text1 view, and the open list uses the platform dropdown
 * layout. getView ignores convertView and inflates a new row on every call.
 */
package com.obrevia.binmanager.arrayAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.BinType;

import java.util.List;

public class BinTypesArrayAdapter extends ArrayAdapter<BinType> {

    public BinTypesArrayAdapter(@NonNull Context context, @NonNull List<BinType> binTypes) {
        super(context, R.layout.sp_main_item, binTypes);
        // Dropdown rows come from ArrayAdapter's own getDropDownView, which shows each item's
        // toString rather than getDescription.
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BinType binType = getItem(position);

        View rowView = layoutInflater.inflate(R.layout.sp_main_item, parent, false);
        TextView textView = rowView.findViewById(android.R.id.text1);
        textView.setText(binType.getDescription());

        return rowView;
    }

}

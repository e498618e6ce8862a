/*
 * Spinner adapter for WasteType items: the closed spinner shows a row inflated from sp_main_item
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
import com.obrevia.binmanager.data.WasteType;

import java.util.List;

public class WasteTypesArrayAdapter extends ArrayAdapter<WasteType> {

    public WasteTypesArrayAdapter(@NonNull Context context, @NonNull List<WasteType> wasteTypes) {
        super(context, R.layout.sp_main_item, wasteTypes);
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        WasteType wasteType = getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.sp_main_item, parent, false);
        // sp_main_item must contain a TextView with the id android.R.id.text1, or findViewById
        // returns null here.
        TextView textView = rowView.findViewById(android.R.id.text1);
        textView.setText(wasteType.getDescription());

        return rowView;
    }

}

/*
 * Shows a list of Task records as single-line rows whose text depends on a mode fixed at
 * construction: the customer name, a comma-joined address, or the customer id. Rows use a custom
 * layout inflated here and cached in a holder stored as the row's tag, even though the superclass
 * is given the platform's simple list item layout.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Task;

import java.util.List;

public class SearchForCustomersArrayAdapter extends ArrayAdapter<Task> {

    public static final int CUSTOMER_NAME_MODE = 1;
    public static final int CUSTOMER_ADDRESS_MODE = 2;
    public static final int CUSTOMER_ID_MODE = 3;

    private int viewMode;

    public SearchForCustomersArrayAdapter(Context context, List<Task> list, int mode) {
        super(context, android.R.layout.simple_list_item_1, list);
        viewMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder;

        Task item = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_view_item_search_for_customers, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // The three mode checks are independent. A mode matching none of them leaves the text as
        // the recycled row had it.
        if (viewMode == CUSTOMER_NAME_MODE) {
            viewHolder.textView.setText(item.getCustomerName());
        }
        if (viewMode == CUSTOMER_ADDRESS_MODE) {
            // Joins the house number and four address lines with ", "; for example, "12", "High
            // St", "Town", "County", "AB1" gives "12, High St, Town, County, AB1".
            viewHolder.textView.setText(item.getHouseNumber() + ", " + item.getAddress1() + ", "
                    + item.getAddress2() + ", " + item.getAddress3() + ", " + item.getAddress4());
        }
        if (viewMode == CUSTOMER_ID_MODE) {
            viewHolder.textView.setText(item.getCustomerId());
        }
        return convertView;
    }

    static class ViewHolderItem {
        TextView textView;
    }
}

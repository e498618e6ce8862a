/*
 * Binds an ordered Realm collection of Customer records to list rows, showing each customer's name
 * in a single text view. Rows are recycled: a new row is inflated only when the list offers none,
 * and its text view is cached in a holder stored as the row's tag.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.utilities.realm.RealmBaseAdapter;

import io.realm.OrderedRealmCollection;

public class CustomersAdapter extends RealmBaseAdapter<Customer> {

    private final Context context;

    public CustomersAdapter(Context context, OrderedRealmCollection<Customer> data) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        Customer item = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_view_item_search_for_customers, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // A null item clears the text instead of throwing. The text is set on every bind, so a
        // reused row never keeps the previous customer's name.
        viewHolder.textView.setText(item != null ? item.getName() : null);
        return convertView;
    }

    static class ViewHolderItem {
        TextView textView;
    }

}

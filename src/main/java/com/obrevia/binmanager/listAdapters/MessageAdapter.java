/*
 * Binds an ordered Realm collection of Message records to list rows with one text view per row,
 * reusing inflated rows through a holder stored as the row's tag.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.utilities.realm.RealmBaseAdapter;

import io.realm.OrderedRealmCollection;

public class MessageAdapter extends RealmBaseAdapter<Message> {

    private final Context context;

    public MessageAdapter(Context context, OrderedRealmCollection<Message> data) {
        super(data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        Message item = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_message_item, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.textView = convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }


        // Shows the registration date, a colon and space, then the body on the next line after a
        // tab; for example, date D and body "Hi" become "D: ", a newline and a tab, then "Hi". A
        // null item clears the text so a recycled row shows nothing stale.
        viewHolder.textView.setText(item != null ? item.getRegDate() + ": " + "\n\t" + item.getMessageBody() : null);
        return convertView;
    }

    static class ViewHolderItem {
        TextView textView;
    }

}

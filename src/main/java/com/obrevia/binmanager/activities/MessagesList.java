/*
 * Lists the messages for one customer. The customer ID comes from the CUSTOMER_ID_EXTRA intent
 * extra and is converted to a string for MessagesModel.loadMessages. The resulting Realm
 * collection is passed to a MessageAdapter on the list view.
 */
package com.obrevia.binmanager.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.obrevia.binmanager.BaseActivity;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.listAdapters.MessageAdapter;
import com.obrevia.binmanager.model.MessagesModel;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

public class MessagesList extends BaseActivity {

    private int customerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_list);

        getCustomerId();
        createMessageListView();
    }

    private void getCustomerId() {
        // Defaults to 0 when the extra is missing, and that becomes the string "0" in the lookup.
        customerId = getIntent().getIntExtra("CUSTOMER_ID_EXTRA", 0);
    }

    private void createMessageListView() {
        OrderedRealmCollection<Message> messages;

        try (Realm realm = Realm.getDefaultInstance()) {
            messages = MessagesModel.loadMessages(realm, String.valueOf(this.customerId));
        }

        ListView messagesListView = findViewById(R.id.messagesListView);
        messagesListView.setAdapter(new MessageAdapter(MessagesList.this, messages));
    }
}

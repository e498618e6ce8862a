/*
 * Binds Realm-backed Task rows to a list_item layout, showing customer name, address, counts of
 * pending bin deliveries and collections, a background that reflects job-note status, and a call
 * button. getView inflates a row once and caches its child views in a ViewHolderItem kept as the
 * view's tag, then refills every value on each call, including for recycled rows. The counts come
 * from a per-row query of NotSyncBinTask records for the task's customer. They pass through two
 * fields that getTasksTypesCount writes and getView reads straight after.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.utilities.CallToNumber;
import com.obrevia.binmanager.utilities.realm.RealmBaseAdapter;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Task list Adapter
 */
public class TasksAdapter extends RealmBaseAdapter<Task> {

    /**
     * Section view-type ids run from 0 to 3 and must stay below getViewTypeCount, which the list
     * uses to size its per-type recycle pools.
     */
    private final int TODAYS_TASK_VIEW_TYPE_SECTION = 1;
    private final int OLDERS_TASK_VIEW_TYPE_SECTION = 2;
    private final int FUTURE_TASK_VIEW_TYPE_SECTION = 3;
    private final int STANDARD_TASK_VIEW_TYPE_SECTION = 0;

    private final Context context;

    /**
     * Scratch results of getTasksTypesCount, reset for each row; they hold only until the next row
     * is bound.
     */
    private int numberOfBinDeliveryTasks;
    private int numberOfCollectBinsTasks;

    private final Realm realm;

    public TasksAdapter(Context context, OrderedRealmCollection<Task> data, Realm realm) {
        super(data);
        this.context = context;
        this.realm = realm;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the standard type, so all rows share one recycle pool and the
        // switch in getView takes its hide-separator branch.
        return STANDARD_TASK_VIEW_TYPE_SECTION;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        View v = contentView;

        final Task task = getItem(position);

        ViewHolderItem viewHolderItem;

        // check if it is a view being reused, if so, get holder and do not perform find by id
        if(v == null){
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without attaching it; the list attaches the returned view itself.
            v = vi.inflate(R.layout.list_item, parent, false);

            viewHolderItem = new ViewHolderItem();
            viewHolderItem.position = position;

            viewHolderItem.customerNameTextView = v.findViewById(R.id.tv_size);
            viewHolderItem.address1TextView = v.findViewById(R.id.tv_address_1);
            viewHolderItem.numberOfBinDeliveryTasksTextView = v.findViewById(R.id.txtNumberOfBinsForDelivery);
            viewHolderItem.numberOfCollectBinTasksTextView = v.findViewById(R.id.txtNumberOfBinsForCollecting);
            viewHolderItem.buttonCall = v.findViewById(R.id.btnCall);
            viewHolderItem.separatorRelativeLayout = v.findViewById(R.id.rl_separator);
            viewHolderItem.sectionNameTextView = v.findViewById(R.id.tv_section_name);

            //add a separator between different task types
            int selection = getItemViewType(position);
            // The separator is set only when a row is inflated, because the list only hands back
            // recycled views of the same view type, so the setting stays correct.
            switch (selection) {
                case TODAYS_TASK_VIEW_TYPE_SECTION:
                    viewHolderItem.separatorRelativeLayout.setVisibility(View.VISIBLE);
                    viewHolderItem.sectionNameTextView.setText("Today's Tasks");
                    break;
                case OLDERS_TASK_VIEW_TYPE_SECTION:
                    viewHolderItem.separatorRelativeLayout.setVisibility(View.VISIBLE);
                    viewHolderItem.sectionNameTextView.setText("Older Tasks");
                    break;
                case FUTURE_TASK_VIEW_TYPE_SECTION:
                    viewHolderItem.separatorRelativeLayout.setVisibility(View.VISIBLE);
                    viewHolderItem.sectionNameTextView.setText("Future Tasks" );
                    break;
                case STANDARD_TASK_VIEW_TYPE_SECTION:
                    viewHolderItem.separatorRelativeLayout.setVisibility(View.GONE);
                    break;
            }
            // The tag lets the else branch recover the cached child views without calling
            // findViewById again.
            v.setTag(viewHolderItem);

        }else{
            viewHolderItem = (ViewHolderItem) v.getTag();
        }

        //set values
        viewHolderItem.customerNameTextView.setText(task.getCustomerName());
        // TextUtils.isEmpty treats null and "" alike. Without a house number the text is the first
        // line, a newline, then the second line. With one, the house number and ", " are put in
        // front.
        if(TextUtils.isEmpty(task.getHouseNumber())){
            viewHolderItem.address1TextView.setText(
                    task.getAddress1() + "\n" + task.getAddress2());
        }else{
            viewHolderItem.address1TextView.setText(
                    task.getHouseNumber() + ", " + task.getAddress1() + "\n" + task.getAddress2());
        }

        // Must run before the next two lines, which read the fields it fills.
        getTasksTypesCount(task);
        viewHolderItem.numberOfBinDeliveryTasksTextView.setText(String.valueOf(numberOfBinDeliveryTasks));
        viewHolderItem.numberOfCollectBinTasksTextView.setText(String.valueOf(numberOfCollectBinsTasks));

        //set different background colors depending on the job note done status
        if(task.getJobNoteDoneStatus()){
            // The background is set on every bind, so a recycled row does not keep the colour of
            // the task it showed before.
            v.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.background_lv_orange
                    )
            );
        }else{
            v.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.background_lv_gray
                    )
            );
        }

        //call customer
        viewHolderItem.buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind, so the captured task is the row's current
                // one and not a task from before recycling.
                CallToNumber.call(task.getPhone(), context);
            }
        });

        return v;
    }

    /**
     * Counts this customer's unsynced bin tasks. Any type other than Task.COLLECT counts as a
     * delivery. For example, three records with one COLLECT give 2 deliveries and 1 collection,
     * and no records leave both counts at 0.
     */
    private void getTasksTypesCount(Task task){


        numberOfBinDeliveryTasks = 0;
        numberOfCollectBinsTasks = 0;

        // try-with-resources closes this Realm instance once counting ends, so each
        // getDefaultInstance call is paired with a close.
        try(Realm realm = Realm.getDefaultInstance()) {
            //get the not synced bin tasks of this customer
            RealmResults<NotSyncBinTask> binTasks = realm.where(NotSyncBinTask.class)
                    .equalTo("customerId", task.getCustomerId())
                    .findAll();
            for (NotSyncBinTask binTask : binTasks) {

                //group tasks into two categories, task type 2 is collecting
                if(binTask.getTaskType() != Task.COLLECT){
                    numberOfBinDeliveryTasks ++;
                }
                else if(binTask.getTaskType() == Task.COLLECT){
                    numberOfCollectBinsTasks ++;
                }
            }
        }
    }

    static class ViewHolderItem {
        int position;
        TextView customerNameTextView;
        TextView address1TextView;
        TextView numberOfBinDeliveryTasksTextView;
        TextView numberOfCollectBinTasksTextView;
        RelativeLayout separatorRelativeLayout;
        TextView sectionNameTextView;
        ImageView buttonCall;
    }
}

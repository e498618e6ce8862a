/*
 * Renders NotSyncBinTask records from an ordered Realm collection as coloured rows. Each row shows
 * bin and waste types, a chip code, a status line with an optional flag, a job note and a
 * job-not-done button. Subclasses decide what happens when a row or its button is clicked and
 * receive only the row position. The Realm given to the constructor serves the type lookups, while
 * the chip code lookup opens and closes the default Realm on each bind. The background starts
 * gray, may be recoloured by the task type, and is then turned red by a duplicate or violation
 * flag.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrevia.binmanager.Constants;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinTask;
import com.obrevia.binmanager.data.BinType;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.data.WasteType;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.utilities.realm.RealmBaseAdapter;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

public abstract class TaskDetailsAdapter extends RealmBaseAdapter<NotSyncBinTask> {

    private final Context context;
    private final Realm realm;

    public TaskDetailsAdapter(Context context, OrderedRealmCollection<NotSyncBinTask> data, Realm realm) {
        super(data);
        this.context = context;
        this.realm = realm;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        final NotSyncBinTask item = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.array_adapter_task_details, parent, false);


            viewHolder = new ViewHolderItem();
            viewHolder.view = convertView;
            viewHolder.textViewBinAndWasteTypes = convertView.findViewById(R.id.txtBinWasteTypes);
            viewHolder.textViewChipCode = convertView.findViewById(R.id.txtChipCode);
            viewHolder.textViewTaskStatus = convertView.findViewById(R.id.txtTaskStatus);
            viewHolder.textViewTaskJobNote = convertView.findViewById(R.id.txtJobNote);
            viewHolder.btnNotJobDone = convertView.findViewById(R.id.btnNotJobDone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        BinType binType = BinTypeModel.get(realm, item.getBinTypeId());
        WasteType wasteType = WasteTypesModel.get(realm, item.getWasteTypeId());
        // Written only when both lookups find a record. Otherwise this line is left empty.
        if (binType != null && wasteType != null) {
            // Both records are detached with copyFromRealm before formatting, and the format
            // string uses their string forms.
            viewHolder.textViewBinAndWasteTypes.setText(String.format(context.getString(R.string.bin_waste_types),
                    realm.copyFromRealm(binType),
                    realm.copyFromRealm(wasteType)
            ));
        } else {
            viewHolder.textViewBinAndWasteTypes.setText("");
        }

        // A temporary chip code is shown as stored on the item. Otherwise the chip code comes from
        // the bin found by the item's bin id, falling back to the item's own code when no bin is
        // found.
        if (item.isTempChipcodeFlag()) {
            viewHolder.textViewChipCode.setText(String.format(context.getString(R.string.rfid), item.getChipCode()));
        } else {
            // The default Realm instance is closed when this block ends, so the chip code is read
            // and set inside the block, before that close.
            try (Realm realm1 = Realm.getDefaultInstance()) {
                Bin bin = BinModel.getChipCodeByBinId(realm1, item.getBinId());
                if (bin != null) {
                    viewHolder.textViewChipCode.setText(String.format(context.getString(R.string.rfid), bin.getChipCode()));
                } else
                    viewHolder.textViewChipCode.setText(String.format(context.getString(R.string.rfid), item.getChipCode()));
            }
        }

        // Defaults kept when the task type matches no case: an empty status and the gray
        // background.
        String taskStatus = "";
        String taskFlag = "";
        Drawable color = ContextCompat.getDrawable(context, R.drawable.background_lv_gray);
        Drawable btnColor;
        switch (item.getTaskType()) {
            case Task.UNDELIVERED:
                taskStatus = context.getString(R.string.undelivered);
                break;
            case Task.COLLECT:
                taskStatus = context.getString(R.string.need_to_be_returned);
                break;
            case Task.CHANGE_ADDRESS:
                taskStatus = context.getString(R.string.change_address);
                break;
            case Task.BIN_REPAIR_LID_ISSUE:
                taskStatus = context.getString(R.string.bin_repair_lid_issue);
                break;
            case Task.BIN_REPAIR_WHEELS:
                taskStatus = context.getString(R.string.bin_repair_wheels);
                break;
            case Task.NEED_TO_BE_RETURNED_FLEXIBLE:
                taskStatus = context.getString(R.string.need_to_be_returned_flexible);
                break;

            case Task.NEED_TO_BE_RETURNED:
                taskStatus = context.getString(R.string.need_to_be_returned);
                break;

            case Task.REFUSED:
                taskStatus = context.getString(R.string.refused);
                color = ContextCompat.getDrawable(context, R.drawable.background_lv_red);
                break;
            // An incorrect tag turns the row red, a corrected tag turns it green, and any other
            // value keeps the gray default.
            case Task.NEED_TO_BE_SCANNED:
                taskStatus = context.getString(R.string.need_to_be_scanned);
                // 1: RFID missed, 2: RFID corrected
                if (item.getIncorrectRfid() == BinTask.UNCORRECT_TAG){
                    color = ContextCompat.getDrawable(context, R.drawable.background_lv_red);
                    break;
                }
                if (item.getIncorrectRfid() == BinTask.CORRECT_TAG){
                    color = ContextCompat.getDrawable(context, R.drawable.background_lv_green);
                    break;
                }
                break;
            case Task.REPLACED:
                taskStatus = context.getString(R.string.replaced);
                color = ContextCompat.getDrawable(context, R.drawable.background_lv_orange);
                break;
            case Task.DELIVERED:
                taskStatus = context.getString(R.string.delivered);
                color = ContextCompat.getDrawable(context, R.drawable.background_lv_green);
                break;
            case Constants.RETURNED_DEACTIVATED:
                taskStatus = context.getString(R.string.returned_deactivated);
                color = ContextCompat.getDrawable(context, R.drawable.background_lv_green);
                break;
        }
        // Runs after the type switch, so it overrides that colour; for example, a DELIVERED item
        // (green) that is a violation tag ends up red with the violation flag. Duplicated is
        // checked first and wins when both are set, so only one flag shows.
        if (item.isDuplicated()) {
            taskFlag = context.getString(R.string.duplicated);
            color = ContextCompat.getDrawable(context, R.drawable.background_lv_red);
        } else if (item.isViolationTag()) {
            taskFlag = context.getString(R.string.violation_tag);
            color = ContextCompat.getDrawable(context, R.drawable.background_lv_red);
        }

        // A reason id of zero is treated as no reason: a gray button offering to mark the job not
        // done. Any other id gives a red button offering to reset it.
        if (item.getJobNotDoneReasonId() == 0){
            btnColor = ContextCompat.getDrawable(context, R.drawable.background_lv_gray);
            viewHolder.btnNotJobDone.setText(R.string.job_not_done_btn);
        }
        else{
            btnColor = ContextCompat.getDrawable(context, R.drawable.background_lv_red);
            viewHolder.btnNotJobDone.setText(R.string.reset_job_not_done_btn);
        }

        viewHolder.btnNotJobDone.setBackground(btnColor);
        // The status format takes two arguments; for example, a REFUSED item that is duplicated
        // fills in both the refused text and the duplicated flag. With no flag the second argument
        // is empty.
        viewHolder.textViewTaskStatus.setText(String.format(context.getString(R.string.status), taskStatus, taskFlag));
        convertView.setBackground(color);

        // Listeners are replaced on each bind so that a recycled row reports its current position.
        // viewHolder.view is the row itself, so a tap anywhere on it except the button calls
        // onClickItem.
        viewHolder.view.setOnClickListener(view -> onClickItem(position));
        viewHolder.btnNotJobDone.setOnClickListener(view -> onClickNotJobDoneItem(position));

        viewHolder.textViewTaskJobNote.setText(String.format(context.getString(R.string.jobnote), item.getJobNote()));

        return convertView;
    }

    /**
     * Called with the tapped row's position; the implementer maps the position back to a record,
     * for example with getItem.
     */
    public abstract void onClickItem(int position);

    /**
     * Called with the position of the row whose job-not-done button was tapped, whichever label
     * the button currently shows.
     */
    public abstract void onClickNotJobDoneItem(int position);

    static class ViewHolderItem {

        TextView textViewBinAndWasteTypes;
        TextView textViewChipCode;
        TextView textViewTaskStatus;
        TextView textViewTaskJobNote;
        Button btnNotJobDone;
        View view;
    }
}

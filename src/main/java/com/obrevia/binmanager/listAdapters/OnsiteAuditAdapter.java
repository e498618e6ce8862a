/*
 * Renders each Bin of an ordered Realm collection as an audit row. The row shows sync state, bin
 * and waste type, barcode, two chip codes and the chip code's author, plus an edit button that
 * opens EditCustomerBinActivity for that bin. The Realm passed in is used for the bin type and
 * waste type lookups on every bind, so it has to stay open while the list is shown. Rows are
 * recycled through a holder stored as the row's tag, so each bind has to rewrite whatever it
 * displays.
 */
package com.obrevia.binmanager.listAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.EditCustomerBinActivity;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.utilities.realm.RealmBaseAdapter;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

public class OnsiteAuditAdapter extends RealmBaseAdapter<Bin> {

    /**
     * Intent extra key that carries the bin id to EditCustomerBinActivity; it is public, so other
     * classes can refer to the same key.
     */
    public static final String BIN_ID_EXTRA = "BIN_ID_EXTRA";

    private final Context context;
    private final Realm realm;

    public OnsiteAuditAdapter(Context context, OrderedRealmCollection<Bin> data, Realm realm) {
        super(data);
        this.context = context;
        this.realm = realm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Bin bin = getItem(position);


        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_onsite_audit, parent, false);
            viewHolder.relativeLayout = convertView.findViewById(R.id.rl_adater);
            viewHolder.textSyncStatus = convertView.findViewById(R.id.tv_sync_status);
            viewHolder.textSize = convertView.findViewById(R.id.tv_size);
            viewHolder.textType = convertView.findViewById(R.id.tv_type);
            viewHolder.textBarcode = convertView.findViewById(R.id.tv_barcode);
            viewHolder.textRefOneId = convertView.findViewById(R.id.tv_rfid1);
            viewHolder.textRefTwoId = convertView.findViewById(R.id.tv_rfid2);
            viewHolder.buttonEdit = convertView.findViewById(R.id.bt_edit);
            viewHolder.author = convertView.findViewById(R.id.tv_author);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only CONFIRMED and PENDING set the label; any other status leaves the label as the
        // recycled row last had it.
        switch (bin.getSyncStatus()) {
            case Bin.CONFIRMED:
                viewHolder.textSyncStatus.setText(R.string.synced);
                break;
            case Bin.PENDING:
                viewHolder.textSyncStatus.setText(R.string.not_synced);
                break;
        }
        // Bins with a non-empty chip code get the audit background drawable, and bins with an
        // empty chip code get the plain background colour.
        if (!bin.getChipCode().isEmpty()) {
            viewHolder.relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.onsite_audit_array_adapter_background));
        } else {
            viewHolder.relativeLayout.setBackground(ContextCompat.getDrawable(context, R.color.background_color));
        }
        // Each format string takes one argument. The bin type and waste type are looked up by id
        // in the held Realm and passed as objects, so their string form is what appears.
        viewHolder.textSize.setText(String.format(context.getString(R.string.text_bintype), BinTypeModel.get(realm, bin.getBinType())));
        viewHolder.textType.setText(String.format(context.getString(R.string.waste_type2), WasteTypesModel.get(realm, bin.getWasteType())));
        viewHolder.textBarcode.setText(String.format(context.getString(R.string.text_barcode), bin.getBarcode()));
        viewHolder.textRefOneId.setText(String.format(context.getString(R.string.text_rfid1), bin.getChipCode()));
        viewHolder.textRefTwoId.setText(String.format(context.getString(R.string.text_rfid2), bin.getSecondChipCode()));
        viewHolder.author.setText(String.format(context.getString(R.string.author), bin.getChipCodeAuthor()));

        viewHolder.buttonEdit = convertView.findViewById(R.id.bt_edit);
        // A new listener is set on every bind, so the click captures this row's bin rather than
        // the bin the recycled row showed before. The bin's id travels under BIN_ID_EXTRA.
        viewHolder.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditCustomerBinActivity.class);
                intent.putExtra(BIN_ID_EXTRA, bin.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout relativeLayout;
        TextView textBarcode;
        TextView textRefOneId;
        TextView textType;
        TextView textSize;
        TextView textSyncStatus;
        TextView textRefTwoId;
        TextView author;
        Button buttonEdit;
    }
}

/*
 * Abstract BaseAdapter over an ordered Realm collection. The constructor and updateData attach a
 * change listener when the data is a RealmResults or a RealmList, and every change calls
 * notifyDataSetChanged. Other collections are shown as given and never trigger a redraw.
 * Subclasses supply getView and read rows through getItem.
 */
package com.obrevia.binmanager.utilities.realm;

import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import io.realm.OrderedRealmCollection;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Base of the list adapters over Realm data. The data may be null, which shows an empty list. A
 * live RealmResults or stored RealmList redraws the list after each change.
 */
public abstract class RealmBaseAdapter<T extends RealmObject> extends BaseAdapter {

    @Nullable
    protected OrderedRealmCollection<T> adapterData;

    /**
     * Kept as fields, so removeListener can detach the same instances that were added earlier.
     */
    private final RealmChangeListener<RealmResults<T>> resultsListener = results -> notifyDataSetChanged();
    private final RealmChangeListener<RealmList<T>> listListener = list -> notifyDataSetChanged();

    public RealmBaseAdapter(@Nullable OrderedRealmCollection<T> data) {
        adapterData = data;
        addListener(data);
    }

    @Override
    public int getCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        // The position must be below getCount. A null collection gives null for any position.
        return adapterData == null ? null : adapterData.get(position);
    }

    /**
     * The position is the id, as the rows have no common id field.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows other data (or none for null) and follows its changes instead of the old data's.
     */
    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        // The old data's listener is removed first, so its changes no longer redraw the list.
        // updateData(null) leaves an empty list with no listener.
        removeListener(adapterData);
        adapterData = data;
        addListener(data);
        notifyDataSetChanged();
    }

    private void addListener(@Nullable OrderedRealmCollection<T> data) {
        // A null collection matches neither type and gets no listener.
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(resultsListener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).addChangeListener(listListener);
        }
    }

    private void removeListener(@Nullable OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(resultsListener);
        } else if (data instanceof RealmList) {
            ((RealmList<T>) data).removeChangeListener(listListener);
        }
    }
}

/*
 * Keeps waste types in Realm, replacing the stored set on save and reading it back as a whole or
 * by id.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.WasteType;

import io.realm.Realm;

import java.util.List;

public class WasteTypesModel {

    public static void save(List<WasteType> wasteList) {
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deleting first, in the same transaction, leaves only the types in wasteList.
        realm.delete(WasteType.class);
        realm.copyToRealmOrUpdate(wasteList);
        realm.commitTransaction();
        realm.close();
    }


    public static List<WasteType> load(Realm realm) {
        return realm.where(WasteType.class).findAll();
    }

    public static WasteType get(Realm realm, int wastreTypeId) {
        return realm.where(WasteType.class).equalTo("id", wastreTypeId).findFirst();
    }

}

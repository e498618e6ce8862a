/*
 * Keeps the BinType table as a copy of the last list saved and reads it back. save clears the
 * table and writes the new list in one transaction, so an empty list leaves no bin types and other
 * readers never see a half-replaced set.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.BinType;

import io.realm.Realm;

import java.util.List;

public class BinTypeModel {

    public static void save(List<BinType> binTypes) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(BinType.class);
        realm.copyToRealmOrUpdate(binTypes);
        realm.commitTransaction();
        realm.close();
    }

    public static List<BinType> load(Realm realm) {
        return realm.where(BinType.class).findAll();
    }

    public static BinType get(Realm realm, int id) {
        return realm.where(BinType.class).equalTo("id", id).findFirst();
    }
}

/*
 * Stores barcode-to-RFID deployment records in the default Realm, reads them back live from a
 * caller's Realm, and deletes them all in one transaction.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.BarcodeRfidDeployment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class BarcodeRfidDeploymentModel {

    public static void save(BarcodeRfidDeployment barcodeRfidDeployment) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<BarcodeRfidDeployment> results = realm.where(BarcodeRfidDeployment.class).findAll();
        // The new id is the count of records already stored, so with three records saved the next
        // gets id 3; the count is read before the write transaction opens.
        int currentID = results.size();
        barcodeRfidDeployment.setId(currentID);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(barcodeRfidDeployment);
        realm.commitTransaction();
        realm.close();
    }

    public static List<BarcodeRfidDeployment> load(Realm realm) {
        return realm.where(BarcodeRfidDeployment.class).findAll();
    }

    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                final RealmResults<BarcodeRfidDeployment> results = realm1.where(BarcodeRfidDeployment.class).findAll();
                results.deleteAllFromRealm();
            });
        }
    }
}

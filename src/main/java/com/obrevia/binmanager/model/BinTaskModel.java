/*
 * Deletes BinTask rows on a caller's Realm, either those of one customer or all of them. Each
 * delete runs in executeTransaction, which cancels the transaction if the block throws, so the
 * caller must not already be in a transaction.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.BinTask;

import io.realm.Realm;
import io.realm.RealmResults;

public class BinTaskModel {

    public static void deleteBinTasksByCustomerId(Realm realm, final String customerId) {
        realm.executeTransaction(realm1 -> {
            RealmResults<BinTask> results = realm1.where(BinTask.class)
                    .equalTo("customerId", customerId)
                    .findAll();
            results.deleteAllFromRealm();
        });
    }

    public static void deleteBinTasks(Realm realm) {
        realm.executeTransaction(realm1 -> {
            RealmResults<BinTask> results = realm1.where(BinTask.class).findAll();
            results.deleteAllFromRealm();
        });
    }

}

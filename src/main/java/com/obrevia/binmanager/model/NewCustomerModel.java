/*
 * Static helpers that save, read and clear Customer and Bin records in a Realm database; the
 * helpers that take a Realm use the caller's instance, the others open and close the default one.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;

import io.realm.Realm;

import java.util.List;

public class NewCustomerModel {

    /**
     * Objects whose primary key already exists are updated, not duplicated.
     */
    public static void save(Realm realm, List<Customer> newCustomers) {
        realm.executeTransaction(trans ->
                trans.copyToRealmOrUpdate(newCustomers)
        );
    }

    public static void save(List<Customer> newCustomers) {
        try (Realm r = Realm.getDefaultInstance()) {
            // Hands the write to a background thread and returns without waiting for it.
            r.executeTransactionAsync(trans -> trans.insertOrUpdate(newCustomers));
        }
    }

    public static void saveSync(List<Customer> newCustomers) {
        try (Realm r = Realm.getDefaultInstance()) {
            r.executeTransaction(trans -> trans.insertOrUpdate(newCustomers));
        }
    }

    public static List<Customer> load(Realm realm) {
        // Results stay tied to the given Realm, so read them only while it is open.
        return realm.where(Customer.class).findAll();
    }

    public static void deleteAllCustomers(Realm realm) {
        realm.executeTransaction(trans ->
                trans.where(Customer.class).findAll().deleteAllFromRealm()
        );
    }

    public static void deleteAllBins(Realm realm) {
        realm.executeTransaction(trans ->
                trans.where(Bin.class).findAll().deleteAllFromRealm()
        );
    }
}

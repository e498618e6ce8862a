/*
 * Stores, searches and clears Customer rows in Realm, each customer holding a bins list that link
 * queries such as bins.chipCode reach into. Writes either run on a caller's Realm or open and
 * close the default instance themselves. The three search methods return asynchronous results, so
 * they need a thread with a Looper and the caller reads them once loaded or through a change
 * listener. Clearing removes customers and then bins in two separate transactions.
 */
package com.obrevia.binmanager.model;

import androidx.annotation.Nullable;

import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class CustomerModel {

    /**
     * ADDRESS, REF_ID and NAME equal the field names the queries below use.
     */
    public static final String ADDRESS = "address";
    public static final String HASH_KEY = "HASH_KEY";
    public static final String REF_ID = "refId";
    public static final String NAME = "name";
    public static final String HASH_PREF_KEY = "HASH_PREF_KEY";

    public static void save(Realm realm, List<Customer> responseCustomerList) {
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(responseCustomerList));
    }

    public static void save(List<Customer> customerList) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(customerList);
        realm.commitTransaction();

        realm.close();
    }

    public static List<Customer> load(Realm realm) {
        return realm.where(Customer.class).findAll();
    }

    public static Customer getById(Realm realm, int id) {
        return realm.where(Customer.class).equalTo("id", id).findFirst();
    }

    @Nullable
    public static Customer getByBinId(Realm realm, int id) {
        // A link query: a customer matches when any bin in its list has this id.
        return realm.where(Customer.class).equalTo("bins.id", id).findFirst();
    }

    @Nullable
    public static Customer getByBinFirstChipCode(Realm realm, String firstChipCode) {
        return realm.where(Customer.class).equalTo("bins.chipCode", firstChipCode).findFirst();
    }

    public static boolean checkIfCustomerHasBin(Realm realm, String code, String  barcode) {
        // Chained conditions are joined with AND, so refId must equal the code and one of the
        // customer's bins must carry the barcode as first chip code; failing that, the second chip
        // code is tried.
        Customer customer = realm.where(Customer.class).equalTo("refId", code).equalTo("bins.chipCode", barcode).findFirst();
        if (customer == null){
            customer = realm.where(Customer.class).equalTo("refId", code).equalTo("bins.secondChipCode", barcode).findFirst();
        }
        return customer!=null;
    }

    @Nullable
    public static Customer getByBinSecondChipCode(Realm realm, String secondChipCode) {
        return realm.where(Customer.class).equalTo("bins.secondChipCode", secondChipCode).findFirst();
    }


    @Nullable
    public static Customer getByBinBarCode(Realm realm, String barcode) {
        return realm.where(Customer.class).equalTo("bins.barcode", barcode).findFirst();
    }

    public static void update(List<Customer> customerList) {
        try(Realm realm = Realm.getDefaultInstance()){
            realm.executeTransaction(realm1 -> realm.copyToRealmOrUpdate(customerList));
        }
    }

    public static RealmResults<Customer> getCustomerListByName(Realm realm, String name) {
        // Case-insensitive substring match; findAllAsync hands back results that stay empty until
        // the background query finishes.
        return realm.where(Customer.class).contains("name", name, Case.INSENSITIVE).findAllAsync();
    }

    public static RealmResults<Customer> getCustomerListByRefId(Realm realm, String refId) {
        return realm.where(Customer.class).contains("refId", refId, Case.INSENSITIVE).findAllAsync();
    }

    public static RealmResults<Customer> getCustomerListByAddress(Realm realm, String address) {

        // Non-alphanumeric characters become spaces and the rest is split on single spaces; "12,
        // High St." gives 12, an empty token, High and St, and each non-empty token adds a
        // contains condition, all joined by AND.
        String[] aSplit = address.replaceAll("[^a-zA-Z0-9]", " ").trim().split(" ");
        RealmQuery<Customer> realmQuery = realm.where(Customer.class);
        for (String sItem : aSplit) {
            if (!sItem.isEmpty()) {
                realmQuery.contains ("address", sItem, Case.INSENSITIVE);
            }
        }
        // With no usable token, as for an empty or all-punctuation address, no condition is added
        // and every customer is returned.
        return realmQuery.findAllAsync();
    }

    public static void clear(Realm realm) {
        // Customers go first in their own transaction; if deleting bins then throws, the customers
        // stay deleted and the bins remain.
        realm.executeTransaction(realm1 -> {
            RealmResults<Customer> realmResultCustomers= realm1.where(Customer.class).findAll();
            realmResultCustomers.deleteAllFromRealm();
        });

        realm.executeTransaction(realm1 -> {
            RealmResults<Bin> realmResultBins= realm1.where(Bin.class).findAll();
            realmResultBins.deleteAllFromRealm();
        });




    }

    public static void clear() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Start a transaction for deleting all Customer records
            realm.executeTransaction(r -> {
                Log.d("CustomerModel", "Deleting Customers.");
                RealmResults<Customer> realmResultCustomers = r.where(Customer.class).findAll();
                if (realmResultCustomers != null) {
                    realmResultCustomers.deleteAllFromRealm();
                }
            });
            // Start a transaction for deleting all Bin records
            realm.executeTransaction(r -> {
                Log.d("CustomerModel", "Deleting Bins.");
                RealmResults<Bin> realmResultBins = r.where(Bin.class).findAll();
                if (realmResultBins != null) {
                    realmResultBins.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so a caller cannot tell whether the clear
            // finished.
            Log.e("CustomerModel", "Error during clear operation: ", e);
        }
    }

    public static void saveSync(List<Customer> customerList) {
        try(Realm realm = Realm.getDefaultInstance()){
            realm.executeTransaction(r -> {
                // Unlike copyToRealmOrUpdate, insertOrUpdate returns no managed copies of the
                // written objects.
                r.insertOrUpdate(customerList);
            });
        }
    }

    public static Customer getCustomerByChipCode(Realm realm, String chipCode) {
        // Matches a customer when any of its bins carries the code in either slot.
        return realm.where(Customer.class).equalTo("bins.chipCode", chipCode).or()
                .equalTo("bins.secondChipCode", chipCode).findFirst();
    }

}

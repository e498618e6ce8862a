/*
 * Looks up and edits Bin rows in Realm by id, by barcode and by either of a bin's two chip codes.
 * Most lookups run on a Realm the caller owns and return a managed object, or null when findFirst
 * finds nothing; update opens and closes its own instance. Methods that write on a caller's Realm
 * begin their own transaction, so the caller must not already be in one.
 */
package com.obrevia.binmanager.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;

import io.realm.Realm;

public class BinModel {

    public static Bin getByBarCode(Realm realm, String barcode) {
        return realm.where(Bin.class)
                .equalTo("barcode", barcode)
                .findFirst();
    }

    /**
     * Same query as getById: it returns the whole bin found by id, not just its chip codes.
     */
    public static Bin getChipCodeByBinId(Realm realm, int id) {
        return realm.where(Bin.class).equalTo("id", id).findFirst();
    }

    @Nullable
    public static Bin getByFirstOrSecondChipCode(Realm realm, String chipCode) {
        // A bin matches when the code sits in either slot; if several bins match, only one is
        // returned.
        return realm.where(Bin.class)
                .equalTo("chipCode", chipCode).or()
                .equalTo("secondChipCode", chipCode)
                .findFirst();
    }

    public static Bin getByFirstChipCode(Realm realm, String firstChipCode) {
        return realm.where(Bin.class)
                .equalTo("chipCode", firstChipCode)
                .findFirst();
    }

    public static Bin getBySecondChipCode(Realm realm, String secondChipCode) {
        return realm.where(Bin.class)
                .equalTo("secondChipCode", secondChipCode)
                .findFirst();
    }

    public static Bin getById(Realm realm, int id) {
        return realm.where(Bin.class).equalTo("id", id).findFirst();
    }

    /**
     * Only the chip codes, barcode, bin type and waste type are copied onto the stored bin with
     * the same id; other fields keep their stored values. A bin whose id is not stored is left
     * alone. Exceptions are printed and not rethrown.
     */
    public static void update(Bin bin) {
        Realm realm = Realm.getDefaultInstance();

        try {
            Bin temp = realm.where(Bin.class)
                    .equalTo("id", bin.getId())
                    .findFirst();
            if (temp == null) {
                // Returning here still runs the finally block, so the instance is closed even when
                // no stored bin has this id.
                return;
            }
            realm.beginTransaction();
            temp.setChipCode(bin.getChipCode());
            temp.setBarcode(bin.getBarcode());
            temp.setSecondChipCode(bin.getSecondChipCode());
            temp.setBinType(bin.getBinType());
            temp.setWasteType(bin.getWasteType());

            realm.commitTransaction();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * True exactly when getByFirstOrSecondChipCode would return a bin.
     */
    public static boolean checkForExist(Realm realm, String chipCode) {
        return realm.where(Bin.class)
                .equalTo("chipCode", chipCode).or()
                .equalTo("secondChipCode", chipCode)
                .findFirst() != null;
    }

    @Nullable
    public static Bin getBySecondChipCode(Realm realm, int binId, @NonNull String chipCode) {
        // Both conditions must hold: a bin with this id but a different second code gives null.
        return realm.where(Bin.class).equalTo("id", binId).and().equalTo("secondChipCode", chipCode).findFirst();
    }

    public static void deleteBinOldChipCodeByChipCode(Realm realm, @NonNull String chipCode) {
        // The bin is found through either slot, but only its first chip code is blanked, even when
        // the match came through the second slot.
        @Nullable Bin bin = getByFirstOrSecondChipCode(realm, chipCode);
        if (bin != null) {
            realm.beginTransaction();
            bin.setChipCode(""); //consider as 'deleted'
            realm.commitTransaction();
        }
    }

    /**
     * Resolves the code to a bin, then to the customer whose bins list holds that bin's id; null
     * when no bin carries the code or no customer owns it.
     */
    @Nullable
    public static Customer checkChipCodeForExist(Realm realm, String chipCode) {
        @Nullable Bin bin = realm.where(Bin.class)
                .equalTo("chipCode", chipCode).or()
                .equalTo("secondChipCode", chipCode)
                .findFirst();
        return bin != null ? CustomerModel.getByBinId(realm, bin.getId()) : null;
    }
}

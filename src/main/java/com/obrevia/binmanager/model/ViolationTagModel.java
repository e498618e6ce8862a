/*
 * Keeps violation tags in Realm: checkForExist looks one up by chip code, and save replaces the
 * stored set.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.ViolationTag;

import io.realm.Realm;

import java.util.List;

public class ViolationTagModel {

    public static boolean checkForExist (Realm realm, String chipCode){
        return realm.where(ViolationTag.class).equalTo("chipCode", chipCode).findFirst() != null;
    }

    public static void save(Realm realm, List<ViolationTag> list){
        realm.executeTransaction(realm1 -> {
            // Clearing inside the same transaction removes tags that are absent from the new list.
            realm.delete(ViolationTag.class);
            realm1.copyToRealmOrUpdate(list);
        });
    }
}

/*
 * Replaces the stored Credentials with a new list in a single transaction and reads them back. A
 * user counts as existing when a stored credential's hash equals the one UserModel.getHash
 * computes for that user, so only the hash is compared.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.Credentials;
import com.obrevia.binmanager.data.User;

import io.realm.Realm;

import java.util.List;

public class CredentialsModel {

    public static void save(List<Credentials> litCredentials) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Credentials.class);
        realm.copyToRealmOrUpdate(litCredentials);
        realm.commitTransaction();
        realm.close();
    }

    public static List<Credentials> load(Realm realm) {
        return realm.where(Credentials.class).findAll();
    }

    public static boolean isUserExists(Realm realm, User userData) {
        return realm.where(Credentials.class).equalTo("hash", UserModel.getHash(userData)).findFirst() != null;
    }
}

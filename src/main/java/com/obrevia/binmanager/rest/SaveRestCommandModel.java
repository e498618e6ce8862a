/*
 * Keeps commands in Realm as SavedRestCommand rows and turns them back into live commands.
 * buildRestCommand recreates a command from its stored class name. delete and remove each open
 * their own default Realm instance.
 */
package com.obrevia.binmanager.rest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Constructor;

public class SaveRestCommandModel {

    public static RestCommand buildRestCommand(SavedRestCommand savedRestCommand) throws Exception {
        Class<?> clazz = Class.forName(savedRestCommand.getClassName());

        // The first public constructor that has any SavedRestCommand parameter is invoked with
        // that single argument, so a command class needs a constructor taking exactly a
        // SavedRestCommand; one that also takes other parameters would make newInstance throw.
        for (Constructor<?> constructor : clazz.getConstructors()) {
            for (Class<?> params : constructor.getParameterTypes()) {
                if (params == SavedRestCommand.class) {
                    return (RestCommand) constructor.newInstance(savedRestCommand);
                }
            }
        }
        throw new Exception("RestCommand doesn't have constructor with SavedRestCommand parameter");
    }

    public static void save(Realm realm, RestCommand restCommand) {
        realm.beginTransaction();
        realm.copyToRealm(new SavedRestCommand(restCommand));
        realm.commitTransaction();
    }

    public static RealmResults<SavedRestCommand> load(Realm realm) {
        return realm.where(SavedRestCommand.class).findAll();
    }

    public static void delete() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> realm1.where(SavedRestCommand.class).findAll().deleteAllFromRealm());
        }
    }

    public static void remove(final SavedRestCommand savedRestCommand) {
        if (savedRestCommand == null)
            return;

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                // The row is looked up again by id in this instance, so an object passed in from
                // another Realm works too, and a row that no longer exists is simply skipped.
                SavedRestCommand savedRestCommand1 = realm1.where(SavedRestCommand.class).equalTo("id", savedRestCommand.getId()).findFirst();
                if (savedRestCommand1 != null)
                    savedRestCommand1.deleteFromRealm();
            });
        }
    }

}

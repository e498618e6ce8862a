/*
 * Keeps the stored JobNotDoneReason rows as a copy of the last list saved, replacing the whole
 * table in one transaction, and reads them back live from a caller's Realm.
 */
package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.JobNotDoneReason;

import io.realm.Realm;

import java.util.List;

public class JobNotDoneReasonModel {

    public static void save(List<JobNotDoneReason> jobNotDoneReasons) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(JobNotDoneReason.class);
        realm.copyToRealmOrUpdate(jobNotDoneReasons);
        realm.commitTransaction();
        realm.close();
    }


    public static List<JobNotDoneReason> load(Realm realm) {
        return realm.where(JobNotDoneReason.class).findAll();
    }

    public static void clear() {
    }
}

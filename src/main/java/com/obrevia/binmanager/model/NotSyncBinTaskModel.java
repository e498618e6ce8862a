/*
 * Tracks bin tasks not yet synced in Realm: saving them, looking them up by id, bin or customer,
 * flagging them and deleting them. A task's theSameValue flag decides whether it survives
 * deleteAllTaskByCustomerId: setTheSameValue marks one task to keep and resetTheSameValue unmarks
 * all of a customer's tasks. Methods taking a Realm begin their own transaction on it, so the
 * caller must not already be in one; the others open and close the default instance.
 */
package com.obrevia.binmanager.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevia.binmanager.data.NotSyncBinTask;

import io.realm.Realm;

import java.util.List;

public class NotSyncBinTaskModel {

    public static void update(List<NotSyncBinTask> notSyncBinTaskList){

        try(Realm realm = Realm.getDefaultInstance()){

            realm.executeTransaction(realm1 -> {
                realm.copyToRealmOrUpdate(notSyncBinTaskList);
            });
        }
    }

    public static void update(NotSyncBinTask notSyncBinTask){

        try(Realm realm = Realm.getDefaultInstance()){

            realm.executeTransaction(realm1 -> {
                realm.copyToRealmOrUpdate(notSyncBinTask);
            });
        }
    }

    public static NotSyncBinTask getNotSyncBinTaskById(Realm realm, int id) {
        return realm.where(NotSyncBinTask.class).equalTo("id", id).findFirst();
    }

    @Nullable
    public static NotSyncBinTask getNotSyncBinTaskByBinId(Realm realm, int binId) {
        return realm.where(NotSyncBinTask.class).equalTo("binId", binId).findFirst();
    }

    public static void setTheSameValue(Realm realm, int id){

        NotSyncBinTask notSyncBinTask = realm.where(NotSyncBinTask.class)
                .equalTo("id", id).findFirst();

        // The transaction opens and commits even when no task has this id, leaving the data
        // unchanged.
        realm.beginTransaction();
        if(notSyncBinTask != null){
            notSyncBinTask.setTheSameValue(true);
        }
        realm.commitTransaction();
    }

    public static void resetTheSameValue(Realm realm, String customerId){
        List<NotSyncBinTask> notSyncBinTaskList = realm.where(NotSyncBinTask.class)
                .equalTo("customerId", customerId).findAll();

        // Each task is reset in its own transaction; the loop walks live results, but changing
        // theSameValue does not drop a task from a customerId filter, so every task is visited.
        for (NotSyncBinTask nsbt: notSyncBinTaskList){
            realm.beginTransaction();
            nsbt.setTheSameValue(false);
            realm.commitTransaction();
        }
    }

    public static NotSyncBinTask checkIfBinTaskIsWithOutWrongFields(Realm realm, String customerId) {
          // The group limits the OR to the two flags while customerId stays required, so this
          // returns the first of the customer's tasks flagged duplicated or violationTag, or null
          // when none is flagged.
          return realm.where(NotSyncBinTask.class)
                .equalTo("customerId", customerId)
                .beginGroup()
                .equalTo("duplicated", true).or()
                .equalTo("violationTag", true)
                .endGroup()
                .findFirst();
    }

    public static List<NotSyncBinTask> getNotSyncBinTasksByCustomerId(Realm realm, String customerId){
        return realm.where(NotSyncBinTask.class).equalTo("customerId", customerId).findAll();
    }

    public static List<NotSyncBinTask> getNotJobDoneTasks(Realm realm) {
        return realm.where(NotSyncBinTask.class).equalTo("jobNotDone", true).findAll();
    }

    public static List<NotSyncBinTask> getNotJobDoneTasksByCustomerId(Realm realm, String customerId) {
        return realm.where(NotSyncBinTask.class)
                .equalTo("customerId", customerId)
                .equalTo("jobNotDone", true).findAll();
    }

    public static void deleteAllCompletedBinTasks(String customerId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // A modified task with jobNotDone true is kept, as is any task not marked modified.
            realm.where(NotSyncBinTask.class)
                    .equalTo("customerId", customerId)
                    .equalTo("modified", true).and()
                    .equalTo("jobNotDone", false)
                    .findAll().deleteAllFromRealm();
            realm.commitTransaction();
        }
    }

    public static void deleteAllTaskByCustomerId(Realm realm, String customerId) {
        realm.beginTransaction();
        // Tasks with theSameValue true are kept, so those marked by setTheSameValue survive until
        // resetTheSameValue clears the flag.
        realm.where(NotSyncBinTask.class)
                .equalTo("customerId", customerId).and()
                .equalTo("theSameValue", false)
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void delete(Realm realm, @NonNull NotSyncBinTask notSyncBinTask) {
        realm.beginTransaction();
        // Every task with the same binId is deleted, not only the passed object, which is read
        // only for its binId.
        realm.where(NotSyncBinTask.class).equalTo("binId", notSyncBinTask.getBinId()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void deleteNotSyncBinOldChipCodeByChipCode(Realm realm, @NonNull String chipCode) {
        // Only the first task with this chip code is blanked; after that checkForExist no longer
        // finds that task under the code.
        NotSyncBinTask notSyncBinTask = realm.where(NotSyncBinTask.class).equalTo("chipCode", chipCode).findFirst();
        if (notSyncBinTask != null) {
            realm.beginTransaction();
            notSyncBinTask.setChipCode(""); // consider as 'deleted'
            realm.commitTransaction();
        }
    }

    public static void deleteByBCustomerId(String customerId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> realm1.where(NotSyncBinTask.class)
                    .equalTo("customerId", customerId)
                    .findAll().deleteAllFromRealm());
        }
    }

    public static void delete(Realm realm) {
        realm.executeTransaction(realm1 -> realm1.where(NotSyncBinTask.class).findAll().deleteAllFromRealm());
    }

    public static void setDuplicatedChipCode(final int oldChipCodeId){
        try(Realm realm = Realm.getDefaultInstance()){
            // The argument is matched against binId, not id.
            NotSyncBinTask notSyncBinTask = realm.where(NotSyncBinTask.class).equalTo("binId", oldChipCodeId).findFirst();
            realm.beginTransaction();
            notSyncBinTask.setDuplicated(true);
            realm.commitTransaction();
        }
    }

    public static boolean checkForExist(Realm realm, String chipCode) {
        // Only the first chip code field is searched, unlike BinModel.checkForExist.
        return realm.where(NotSyncBinTask.class)
                .equalTo("chipCode", chipCode)
                .findFirst() != null;
    }
}

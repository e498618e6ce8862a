package com.obrevia.binmanager.model;

import com.obrevia.binmanager.data.Task;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Static Realm queries and writes for Task. Callers own the Realm they pass in; only update opens
 * and closes its own default instance.
 */
public class TaskModel {

    /**
     * copyToRealmOrUpdate matches rows by Task's primary key, so a task already stored with the
     * same key is overwritten rather than duplicated.
     */
    public static void saveListOfTasks(Realm realm, List<Task> tasks) {
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(tasks));
    }

    /**
     * saveSingleTask takes given Task and stores it to realm
     *
     * @param realm
     * @param task
     */
    public static void saveSingleTask(Realm realm, final Task task) {
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(task));
    }

    /**
     * load allows to easily retrieve all the task from realm
     *
     * @param realm actual instance of realm
     * @return Realm Automatic Updating List of all Task
     */
    public static OrderedRealmCollection<Task> load(Realm realm) {
        // Ascending order on a boolean puts tasks with jobNotDone false ahead of those with true.
        // The result is a live collection that follows later writes.
        return realm.where(Task.class).sort("jobNotDone", Sort.ASCENDING).findAll();
    }

    public static OrderedRealmCollection<Task> loadJobNotDone(Realm realm) {
        return realm.where(Task.class).equalTo("jobNotDone", true).findAll();
    }

    public static List<Task> getJobNotDoneTaskList(Realm realm) {
        // The live RealmResults is returned under the List type. It keeps updating with the Realm
        // and can only be used on the thread that owns that Realm.
        return realm.where(Task.class).equalTo("jobNotDone", true).findAll();
    }

    public static void delete(Realm realm) {
        realm.executeTransaction(realm1 -> {
            realm1.where(Task.class).findAll().deleteAllFromRealm();
        });
    }

    public static Task getByCustomerID(Realm realm, String customerId) {
        // If several tasks share a customerId, only the first match is returned. Null is returned
        // when none matches.
        return realm.where(Task.class).equalTo("customerId", customerId).findFirst();
    }

    /**
     * Returns list of the tasks with the given customer id
     *
     * @param realm      actual instance of Realm
     * @param customerId customer id of the tasks
     * @return Realm live list of matching tasks (auto updating)
     */
    public static RealmResults<Task> getRealmResultsByCustomerID(Realm realm, String customerId) {
        return realm.where(Task.class).equalTo("customerId", customerId).findAll();
    }

    public static List<Task> getMatchesByCustomerId(Realm realm, String id) {
        return realm.where(Task.class)
                .beginsWith("customerId", id, Case.INSENSITIVE)
                .findAll();
    }

    public static List<Task> getMatchesByName(Realm realm, String name) {
        return realm.where(Task.class)
                .beginsWith("customerName", name, Case.INSENSITIVE)
                .findAll();
    }

    public static List<Task> getMatchesByAddress(Realm realm, String address) {
        // A task matches when any of the three address lines or the house number starts with the
        // text, ignoring case.
        return realm.where(Task.class)
                .beginsWith("address1", address, Case.INSENSITIVE)
                .or()
                .beginsWith("address2", address, Case.INSENSITIVE)
                .or()
                .beginsWith("address3", address, Case.INSENSITIVE)
                .or()
                .beginsWith("houseNumber", address, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Saves or updates the given tasks in the default Realm instance
     *
     * @param customers
     */
    public static void update(List<Task> customers) {
        // try-with-resources closes the default Realm even if the write throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm.copyToRealmOrUpdate(customers);
            });
        }
    }

    /**
     * Only the first task with this customerId is changed. The transaction is opened even when
     * nothing matches, so this must not be called while the Realm is already in a transaction.
     */
    public static void setJobNotDone(Realm realm, String customerId, boolean jobNotDone) {
        Task task = realm.where(Task.class).equalTo("customerId", customerId).findFirst();
        realm.beginTransaction();
        if (task != null) {
            task.setJobNotDone(jobNotDone);
        }
        realm.commitTransaction();
    }

    public static void deleteTaskByCustomerId(Realm realm, final String customerId) {
        // Deletes every task with this customerId, not just the first one.
        realm.executeTransaction(realm1 -> {
            realm1.where(Task.class).equalTo("customerId", customerId).findAll().deleteAllFromRealm();
        });
    }
}

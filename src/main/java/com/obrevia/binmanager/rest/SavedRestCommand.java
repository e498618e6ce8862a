/*
 * Persists a REST command in Realm as its concrete class name plus two key/value lists, one for
 * ordinary request data and one for file request data. The constructor that takes a RestCommand
 * snapshots that command under a fresh random key. The static helpers convert between the HashMap
 * form the command uses and the RealmList form stored here, so a saved row can later be turned
 * back into request data.
 */
package com.obrevia.binmanager.rest;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SavedRestCommand extends RealmObject {

    @PrimaryKey
    private String id;
    private String className;
    private RealmList<RequestData> requestData;
    private RealmList<RequestData> filesRequestData;

    /**
     * No-argument constructor kept for Realm, which creates objects this way when it reads them
     * back.
     */
    public SavedRestCommand() {
    }

    public SavedRestCommand(RestCommand restCommand) {
        // Each snapshot gets a new random key, so saving the same command twice stores two
        // separate rows.
        id = UUID.randomUUID().toString();
        // The fully qualified class name is stored so the concrete command type is recorded along
        // with its data.
        className = restCommand.getClass().getName();
        requestData = convertFromHashMap(restCommand.getRequestData());
        filesRequestData = convertFromHashMap(restCommand.getFilesRequestData());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public RealmList<RequestData> getRequestData() {
        return requestData;
    }

    public void setRequestData(RealmList<RequestData> requestData) {
        this.requestData = requestData;
    }

    public RealmList<RequestData> getFilesRequestData() {
        return filesRequestData;
    }

    public void setFilesRequestData(RealmList<RequestData> filesRequestData) {
        this.filesRequestData = filesRequestData;
    }

    /**
     * List order follows HashMap iteration order, which is unspecified, so it need not match the
     * order of insertion; a null map throws NullPointerException.
     */
    public static RealmList<RequestData> convertFromHashMap(HashMap<String, String> map) {
        RealmList<RequestData> result = new RealmList<>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.add(new RequestData(entry.getKey(), entry.getValue()));
        }

        return result;
    }

    /**
     * If two list entries share a key, the later one overwrites the earlier one in the resulting
     * map.
     */
    public static HashMap<String, String> convertToHashMap(RealmList<RequestData> requestDataList) {
        HashMap<String, String> result = new HashMap<>();

        for (RequestData requestData : requestDataList) {
            result.put(requestData.getKey(), requestData.getStringValue());
        }

        return result;
    }
}

/*
 * Turns JSON into Message objects with Gson, stores them in Realm, and reads them back either all
 * at once or for one customer. Each parseAndSave overload parses, then saves in one transaction on
 * the caller's Realm; the list-only save opens and closes the default instance itself.
 */
package com.obrevia.binmanager.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obrevia.binmanager.data.Message;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.List;

public class MessagesModel {

    public static void save(Realm realm, List<Message> responseMessageList){
        realm.executeTransaction(realm1 -> {
            realm1.copyToRealmOrUpdate(responseMessageList);
        });
    }

    public static List<Message> load(Realm realm) {
        return realm.where(Message.class).findAll();
    }

    public static OrderedRealmCollection<Message> loadMessages(Realm realm, String customerId) {
        return realm.where(Message.class).equalTo("customerId", customerId).findAll();
    }

    public static void parseAndSave(Realm realm, Gson gson, String json) {
        save(realm, parse(gson, json));
    }

    public static List<Message> parse(Gson gson, String json) {
        // The anonymous TypeToken subclass keeps the List<Message> element type, which would
        // otherwise be lost to erasure, so Gson builds Message objects rather than generic maps.
        Type type = new TypeToken<List<Message>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void parseAndSave(Realm realm, Gson gson, JsonElement json) {
        save(realm, parse(gson, json));
    }

    public static List<Message> parse(Gson gson, JsonElement json) {
        Type type = new TypeToken<List<Message>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void save(List<Message> messageList) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(messageList);
        realm.commitTransaction();
        realm.close();
    }
}

/*
 * Maps one message record from JSON through Jackson and stores it in Realm, with messageId as the
 * primary key. The string constants are the JSON property names the annotated fields bind to, and
 * unknown JSON properties are skipped rather than failing the read. Photo paths live only in
 * memory, because the @Ignore list is not persisted by Realm. The constructor starts that list
 * empty so addImagePath works on a new instance.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message extends RealmObject {

    public static final String MESSAGE_ID_KEY = "MessageId";
    public static final String CUSTOMER_ID = "CustomerId";
    public static final String ROUTE_ID = "RouteId";
    public static final String SUBJECT_KEY = "Subject";
    public static final String BODY_KEY = "Body";
    public static final String TIMESTAMP_KEY = "TimeStamp";
    public static final String REPLY_SENDER_KEY = "LastReplySenderName";
    public static final String REPLY_BODY_KEY = "LastReplyMessage";
    public static final String AUTHOR_NAME_KEY = "AuthorName";


    @JsonProperty(MESSAGE_ID_KEY)
    @PrimaryKey
    private int messageId;


    @JsonProperty(CUSTOMER_ID)
    private String customerId;

    @JsonProperty(ROUTE_ID)
    private int routeId;
    @JsonProperty(SUBJECT_KEY)
    private String messageSubject;
    @JsonProperty(BODY_KEY)
    private String messageBody;
    /**
     * Unlike its neighbours, this field is bound to none of the key constants above.
     */
    private int authorId;

    @Ignore
    private List<String> photosPathList;
    @JsonProperty(AUTHOR_NAME_KEY)
    private String authorName;
    /**
     * Kept as the raw string received under TimeStamp; nothing in this class parses it.
     */
    @JsonProperty(TIMESTAMP_KEY)
    private String regDate;
    @JsonProperty(REPLY_SENDER_KEY)
    private String replySender;
    @JsonProperty(REPLY_BODY_KEY)
    private String replyBody;

    public Message() {
        customerId = "";
        photosPathList = new ArrayList<>();
    }


    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }


    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }


    public List<String> getPhotosPathList() {
        return photosPathList;
    }

    /**
     * Appends to whatever list getPhotosPathList returns, so after setPhotosPathList(null) this
     * throws NullPointerException.
     */
    public void addImagePath(String imagePath) {
        getPhotosPathList().add(imagePath);
    }

    public void setPhotosPathList(List<String> photosPathList) {
        this.photosPathList = photosPathList;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getReplySender() {
        return replySender;
    }

    public void setReplySender(String replySender) {
        this.replySender = replySender;
    }

    public String getReplyBody() {
        return replyBody;
    }

    public void setReplyBody(String replyBody) {
        this.replyBody = replyBody;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    /**
     * Joins the date, a colon, a newline and a tab, then the body; regDate "X" and body "Hi" give
     * "X: \n\tHi". A null field prints as "null".
     */
    @Override
    public String toString() {
        return getRegDate()+ ": \n\t" + getMessageBody();
    }
}

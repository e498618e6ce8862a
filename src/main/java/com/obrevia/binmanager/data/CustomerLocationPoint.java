/*
 * A plain mutable holder pairing a customer id string with a float distance, with no Realm or JSON
 * mapping of its own.
 */
package com.obrevia.binmanager.data;

public class CustomerLocationPoint {


    private String customer_id;
    private float distanse;

    public float getDistanse() {
        return distanse;
    }

    public void setDistanse(float distanse) {
        this.distanse = distanse;
    }

    public String getCustomer_id() {

        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

}

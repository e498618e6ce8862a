/*
 * Jackson target for one customer page: the JSON "Customers" array is read into a list, and any
 * other property in the reply is skipped.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Data of one customer page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Customers {

    @JsonProperty("Customers")
    private List<Customer> customers;

    public List<Customer> getCustomers() {
        // Null when the JSON had no "Customers" property.
        return customers;
    }
}

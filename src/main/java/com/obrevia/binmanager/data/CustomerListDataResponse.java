/*
 * Realm-storable body of a customer-list reply. Jackson maps its "Customers" array into a
 * RealmList and its "hash" string.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Getter;

public class CustomerListDataResponse extends RealmObject {

	@Getter
	@JsonProperty("Customers")
	private RealmList<Customer> customerList;

	@Getter
	@JsonProperty("hash")
	private String hash;
}

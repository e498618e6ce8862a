/*
 * Realm-storable top-level customer-list reply: Jackson maps the status, the statusCode (kept as a
 * string) and the nested data body.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

import lombok.Getter;

public class CustomerListResponse extends RealmObject {

	@Getter
	@JsonProperty("status")
	private String status;

	@Getter
	@JsonProperty("statusCode")
	private String statusCode;

	@Getter
	@JsonProperty("data")
	private CustomerListDataResponse data;
}

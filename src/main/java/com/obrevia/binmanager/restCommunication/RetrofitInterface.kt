/*
 * Declares the form-encoded POST to GetCustomersData, relative to the base URL. Each map entry
 * becomes one form field, and the reply is decoded into ResponseFromServer<Customers>.
 */
package com.obrevia.binmanager.restCommunication

import com.obrevia.binmanager.data.Customers
import com.obrevia.binmanager.data.ResponseFromServer
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitInterface {

    @FormUrlEncoded
    @POST("GetCustomersData")
    fun getCustomers(@FieldMap restCommand: Map<String, String>): Call<ResponseFromServer<Customers>>
}

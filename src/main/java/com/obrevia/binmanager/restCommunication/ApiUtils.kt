/*
 * Creates the REST service proxy from a base URL that is built once, when ApiUtils is first used.
 */
package com.obrevia.binmanager.restCommunication

import com.obrevia.binmanager.helpers.PropertiesManager
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider

object ApiUtils {

    private val BASE_URL = RestUrlProvider.getBaseRestUrl() + PropertiesManager.getInstance().getRestServerPath() +
            PropertiesManager.getInstance().getAppName() + "/"

    val apiService: RetrofitInterface
        get() {
            val client = RetrofitClient.getClient(BASE_URL)
            return client.create(RetrofitInterface::class.java)
        }
}

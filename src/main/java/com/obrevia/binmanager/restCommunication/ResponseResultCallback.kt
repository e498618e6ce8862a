/*
 * Pair of callbacks that receive the Retrofit response on success or failure.
 */
package com.obrevia.binmanager.restCommunication

import retrofit2.Response

interface ResponseResultCallback<T> {

    fun success(response: Response<T>)

    fun failure(response: Response<T>)
}

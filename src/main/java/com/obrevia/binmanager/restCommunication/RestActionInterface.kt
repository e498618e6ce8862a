/*
 * Listener for request outcomes; GetNewCustomersRequest posts its calls to the main thread.
 */
package com.obrevia.binmanager.restCommunication

interface RestActionInterface {

    fun success()

    fun unSuccess()

    fun complete()

    fun errorResponse(errorMessage: String)

    fun sessionKeyExpired()

    fun startedSending()
}

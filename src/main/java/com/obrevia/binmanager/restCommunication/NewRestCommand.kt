/*
 * Base class for requests. Subclasses fill a field map through the addRequestData overloads.
 * getRequestData returns that same map, not a copy, so later additions show up in it. send and
 * setRequestData are empty hooks for subclasses to override.
 */
package com.obrevia.binmanager.restCommunication

import android.content.Context
import java.io.Serializable
import java.util.HashMap

abstract class NewRestCommand : Serializable {

    private val requestData = HashMap<String, String>()
    val filesRequestData = HashMap<String, String>()

    abstract fun isAvailableForOfflineMode(): Boolean

    open fun send() {

    }

    open fun setRequestData() {

    }

    protected fun addRequestData(key: String?, value: String?) {
        // A repeated key replaces the earlier value, and a null key or value throws
        // NullPointerException.
        requestData[key!!] = value!!
    }

    protected fun addRequestData(key: String?, value: Int) {
        // For example, 4000 is stored as "4000".
        requestData[key!!] = value.toString()
    }

    protected fun addRequestData(key: String?, value: Boolean) {
        requestData[key!!] = value.toString()
    }

    protected fun addFile(key: String?, filePath: String?) {
        filesRequestData[key!!] = filePath!!
    }

    open fun getRequestData(context: Context): HashMap<String, String>{
        return requestData
    }

    companion object {
        const val AVAILABLE = true
        const val NOT_AVAILABLE = false
    }
}

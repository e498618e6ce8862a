/*
 * Downloads one page of customers. Once the last page is recorded, it either keeps all collected
 * customers or wipes them. The constructor fills the paging fields, and send() adds the auth
 * fields and blocks on the call, so run() lets it be handed to a background executor. Each outcome
 * first updates an error flag shared through BinManager. clearAllCustomersIfNeeds then checks
 * whether the whole download is finished. Listener calls are posted to the main looper.
 */
package com.obrevia.binmanager.restCommunication.requests

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obrevia.binmanager.BinManager
import com.obrevia.binmanager.data.Customers
import com.obrevia.binmanager.data.ResponseFromServer
import com.obrevia.binmanager.model.CustomerModel
import com.obrevia.binmanager.restCommunication.ApiUtils
import com.obrevia.binmanager.restCommunication.NewAuthorizedRestCommand
import com.obrevia.binmanager.restCommunication.NewRestCommand
import com.obrevia.binmanager.restCommunication.RestActionInterface
import com.obrevia.binmanager.sharedPreferences.CustomerPagesProvider
import com.obrevia.binmanager.utilities.SystemInfoUtils
import io.realm.Realm
import java.io.IOException

class GetNewCustomersRequest(
    private val context: Context,
    private val startPage: Int = 0,
    private val callback: RestActionInterface
) : NewAuthorizedRestCommand(), Runnable {

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
     * executes send().
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Runs during construction after context and startPage are set, so the paging fields are
        // in the map before send() adds the auth fields.
        setRequestData()
    }

    companion object {

        const val LIMIT = 4000

        const val CUSTOMERS = "Customers"
    }

    override fun run() {
        send()
    }

    override fun setRequestData() {
        addRequestData("appRequest", SystemInfoUtils.getAppName(context))
        // Sent as given: startPage 0 gives start="0" with limit="4000".
        addRequestData("start", startPage)
        addRequestData("limit", LIMIT)
        super.setRequestData()
    }

    override fun isAvailableForOfflineMode(): Boolean {
        return NewRestCommand.Companion.NOT_AVAILABLE
    }

    override fun send(){

        val call = ApiUtils.apiService.getCustomers(getRequestData(context))
        val response = try {
            // Blocks until the server answers or a 100-second timeout expires; Android's main
            // thread would reject this network call.
            call.execute()
        } catch (e: IOException) {
            // No answer at all (network down, timeout) is handled like an unsuccessful response.
            handler.post { callback.errorResponse(e.message ?: e.toString()) }
            // Unlike the 400 and 401 branches, this path does not call
            // saveNextDownloadedCustomerPage.
            BinManager.getInstance()!!.setErrorCustomerDownloading(true)
            clearAllCustomersIfNeeds()
            return
        }
        if (response.isSuccessful) {

            // The status comes from the JSON body, not the HTTP code. A null body, or any code
            // other than 200, 400 or 401, matches no branch, so no callback fires and no page is
            // recorded.
            val statusCode = response.body()?.getStatusCode()

            when (statusCode) {
                200 -> {
                    // Resets an error left by an earlier page, so the shared flag holds the
                    // outcome of whichever page set it last.
                    BinManager.getInstance()!!.setErrorCustomerDownloading(false)
                    CustomerModel.saveSync(response.body()!!.getData()?.getCustomers())
                    CustomerPagesProvider.saveNextDownloadedCustomerPage(context)
                    handler.post { callback.success() }

                    clearAllCustomersIfNeeds()
                }

                400 -> {
                    BinManager.getInstance()!!.setErrorCustomerDownloading(true)
                    // A rejected page still counts toward completion, which lets the error path in
                    // clearAllCustomersIfNeeds run once the last page is in.
                    CustomerPagesProvider.saveNextDownloadedCustomerPage(context)
                    handler.post { callback.unSuccess() }

                    clearAllCustomersIfNeeds()
                }

                401 -> {
                    BinManager.getInstance()!!.setErrorCustomerDownloading(true)
                    CustomerPagesProvider.saveNextDownloadedCustomerPage(context)
                    handler.post { callback.sessionKeyExpired() }

                    clearAllCustomersIfNeeds()
                }
            }
        } else {
            // HTTP-level failure: the message is the status-line text, and the page is not
            // recorded.
            handler.post { callback.errorResponse(response.message()) }
            BinManager.getInstance()!!.setErrorCustomerDownloading(true)
            clearAllCustomersIfNeeds()
        }
    }

    private fun clearAllCustomersIfNeeds() {
        // Does nothing until every page is recorded. Then, if the error flag is set, it deletes
        // all saved customers and resets both page counters to 0.
        if (CustomerPagesProvider.checkIfAllPagesDownloaded(context)) {

            if (BinManager.getInstance()!!.isErrorCustomerDownloading) {

                CustomerPagesProvider.saveError(context, true)
                // use closes the Realm instance even if clearing throws.
                Realm.getDefaultInstance().use { realm ->
                    CustomerModel.clear(realm)
                    CustomerPagesProvider.saveCountOfCustomerPages(context, 0)
                    CustomerPagesProvider.saveDownloadedCustomerPages(context, 0)
                }

                handler.post { callback.complete() }
                return
            }
        }

        if (CustomerPagesProvider.checkIfAllPagesDownloaded(context)) {

            // Reached only when all pages are in with no error, so the downloaded customers are
            // kept.
            if (!BinManager.getInstance()!!.isErrorCustomerDownloading) {
                CustomerPagesProvider.saveError(context, false)
                handler.post { callback.complete() }
            }
        }
    }
}

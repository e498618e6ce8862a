/*
 * Runs a Retrofit call asynchronously through enqueue, and on every completion (success, server
 * error or transport failure) first records the next downloaded customer page through
 * CustomerPagesProvider before passing the response to the result callback.
 */
package com.obrevia.binmanager.restCommunication

import com.obrevia.binmanager.BinManager
import com.obrevia.binmanager.sharedPreferences.CustomerPagesProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreatorCommands {

    companion object {

        /**
         * Returns at once; the outcome arrives later through the enqueued callback.
         */
        fun <T> call(call: Call<T>, callback: ResponseResultCallback<T>): Unit {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful holds for HTTP codes 200–299, so a code such as 404 goes to
                    // failure instead.
                    if (response.isSuccessful) {
                        CustomerPagesProvider.saveNextDownloadedCustomerPage(BinManager.instance)
                        callback.success(response)
                    } else {
                        CustomerPagesProvider.saveNextDownloadedCustomerPage(BinManager.instance)
                        callback.failure(response)
                    }

                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    CustomerPagesProvider.saveNextDownloadedCustomerPage(BinManager.instance)
                }

            })
        }
    }

}

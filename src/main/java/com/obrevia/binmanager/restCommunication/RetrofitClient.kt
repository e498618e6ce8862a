/*
 * Keeps one Retrofit instance. It is built on the first call with a Jackson converter and an
 * OkHttp client that has 100-second connect and read timeouts.
 */
package com.obrevia.binmanager.restCommunication

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {

    var retrofit: Retrofit? = null
    fun getClient(baseUrl: String): Retrofit {
        // Only the first call's baseUrl is used; later calls return the cached instance whatever
        // URL they pass.
        if (retrofit == null) {
            val interceptor = HttpLoggingInterceptor()
            // Level NONE makes the interceptor log nothing.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()

            retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }
}

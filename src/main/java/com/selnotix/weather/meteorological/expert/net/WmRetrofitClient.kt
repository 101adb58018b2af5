/*
 * A Retrofit client for one host type that adds nothing to the base builder. NetTest shows how its
 * two services differ. getService sends channel and appVersion "1.0.0". getHgService sends
 * appVersion "100" and no channel header.
 */
package com.selnotix.weather.meteorological.expert.net

import okhttp3.OkHttpClient

/** hostType picks the server through JPApiConstants.getHost. */
class WmRetrofitClient(private val hostType: Int) : WmBaseRetrofitClient() {

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // The base client's headers, timeouts and logging are all that this client needs.
    }

    fun getService(): WmApiService = getService(WmApiService::class.java, hostType)

    fun getHgService(): WmApiService = getHgService(WmApiService::class.java, hostType)
}

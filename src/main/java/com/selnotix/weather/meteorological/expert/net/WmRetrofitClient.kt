package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.util.GloabData
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/** hostType picks the server through JPApiConstants.getHost. */
class WmRetrofitClient(private val hostType: Int) : WmBaseRetrofitClient() {

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        GloabData.app?.let { builder.cache(Cache(File(it.cacheDir, "http"), 10L * 1024 * 1024)) }
    }

    fun getService(): WmApiService = getService(WmApiService::class.java, hostType)

    fun getHgService(): WmApiService = getHgService(WmApiService::class.java, hostType)
}

/*
 * Wraps each server call in request so that it ends as a WmResultData. Every call builds a new
 * WmRetrofitClient for HOST_TYPE. The agreement list goes through getService, while the drama
 * calls go through getHgService, which sends different headers. getbyconfig delegates to the
 * top-level getbyconfigkey with the "freeSet" key.
 */
package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.net.bean.AgreementConfig
import com.selnotix.weather.meteorological.expert.net.bean.Getbyconfigkey
import com.selnotix.weather.meteorological.expert.net.bean.GetdramalistPage
import com.selnotix.weather.meteorological.expert.net.bean.Getdramaplay
import java.io.IOException

/**
 * Every call ends as a WmResultData: a failed connection or an answer whose code is not 200 is an
 * Error, never an exception.
 */
class WmRemoteDataSource {

    suspend fun getAgreementConfig(): WmResultData<List<AgreementConfig>?> =
        request { unwrap(WmRetrofitClient(HOST_TYPE).getService().getAgreementConfig(APP_SOURCE)) }

    suspend fun getbyconfig(): WmResultData<Getbyconfigkey?> = request { getbyconfigkey(FREE_SET_KEY) }

    suspend fun getdramalist(): WmResultData<GetdramalistPage?> =
        request { unwrap(WmRetrofitClient(HOST_TYPE).getHgService().getdramalist(APP_SOURCE)) }

    suspend fun getdramaplay(id: String): WmResultData<Getdramaplay?> =
        request { unwrap(WmRetrofitClient(HOST_TYPE).getHgService().getdramaplay(id)) }

    /**
     * Code 200 is a Success even when data is null. Any other code becomes an Error whose message
     * is built from the server's message, so "x" gives "Failed to x".
     */
    private fun <T> unwrap(result: WmApiResponse<T>): WmResultData<T?> =
        if (result.code == 200) {
            WmResultData.Success(result.data)
        } else {
            WmResultData.Error(IOException("Failed to " + result.message))
        }

    /**
     * Any Exception thrown by the call, such as a refused connection or an unparsable body, is
     * returned as an Error.
     */
    private suspend fun <T> request(call: suspend () -> WmResultData<T>): WmResultData<T> =
        try {
            call()
        } catch (e: Exception) {
            WmResultData.Error(e)
        }

    companion object {
        private const val HOST_TYPE = 2
        private const val APP_SOURCE = "gxjh_dpjc"
        private const val FREE_SET_KEY = "freeSet"
    }
}

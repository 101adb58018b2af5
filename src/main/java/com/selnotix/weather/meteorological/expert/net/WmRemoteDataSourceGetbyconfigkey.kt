/*
 * Fetches one config entry by key through WmRetrofitClient(2) and turns the envelope into a
 * result: code 200 gives Success with its data, which may be null, and any other code gives Error
 * with the server message.
 */
package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.net.bean.Getbyconfigkey
import java.io.IOException

suspend fun getbyconfigkey( configKey: String): WmResultData<Getbyconfigkey?> {
    val service = WmRetrofitClient(2).getService()
    val result = service.getbyconfigkey("gxjh_dpjc", "baidu", 100, configKey)
    return if (result.code == 200) {
        WmResultData.Success(result.data)
    } else {
        WmResultData.Error(IOException("Failed to " + result.message))
    }
}

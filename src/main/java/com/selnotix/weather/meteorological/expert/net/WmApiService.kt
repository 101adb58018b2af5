/*
 * Retrofit endpoints, each a suspend GET that returns the server's WmApiResponse envelope. Paths
 * are relative to the client's base URL. Every parameter is added as a query string, so
 * getdramaplay("1001") requests api/drama/play?dramaId=1001. getbyconfigkey's appVersion is sent
 * as a number.
 */
package com.selnotix.weather.meteorological.expert.net

import com.selnotix.weather.meteorological.expert.net.bean.AgreementConfig
import com.selnotix.weather.meteorological.expert.net.bean.Getbyconfigkey
import com.selnotix.weather.meteorological.expert.net.bean.GetdramalistPage
import com.selnotix.weather.meteorological.expert.net.bean.Getdramaplay
import retrofit2.http.GET
import retrofit2.http.Query

interface WmApiService {
    @GET("api/config/getbyconfigkey")
    suspend fun getbyconfigkey(
        @Query("appSource") appSource: String,
        @Query("channel") channel: String,
        @Query("appVersion") appVersion: Int,
        @Query("configKey") configKey: String
    ): WmApiResponse<Getbyconfigkey>

    @GET("api/agreement/list")
    suspend fun getAgreementConfig(@Query("appSource") appSource: String): WmApiResponse<List<AgreementConfig>>

    @GET("api/drama/list")
    suspend fun getdramalist(@Query("appSource") appSource: String): WmApiResponse<GetdramalistPage>

    @GET("api/drama/play")
    suspend fun getdramaplay(@Query("dramaId") dramaId: String): WmApiResponse<Getdramaplay>
}

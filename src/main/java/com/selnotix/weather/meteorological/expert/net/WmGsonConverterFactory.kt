/*
 * Gives Retrofit a default Gson converter for JSON bodies.
 */
package com.selnotix.weather.meteorological.expert.net

import retrofit2.converter.gson.GsonConverterFactory

object WmGsonConverterFactory {
    fun create(): GsonConverterFactory = GsonConverterFactory.create()
}

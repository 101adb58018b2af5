/*
 * Copies every configured header onto a rebuilt request before passing it on.
 */
package com.selnotix.weather.meteorological.expert.net

import okhttp3.Interceptor
import okhttp3.Response

/** Adds each entry of headers to every request. */
class WmHttpCommonInterceptor(private val headers: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header replaces any value already set under that name. A non-string value is sent as its
        // toString, so 100 becomes "100".
        headers.forEach { (name, value) -> builder.header(name, value.toString()) }
        return chain.proceed(builder.build())
    }
}

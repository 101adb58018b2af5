package com.selnotix.weather.meteorological.expert.net

/** The server's envelope: code 200 means success, and data holds the answer. */
data class WmApiResponse<T>(val code: Int, val message: String?, val data: T?)

/*
 * The outcome of a request: Success holds the data and Error holds the exception.
 */
package com.selnotix.weather.meteorological.expert.net

sealed class WmResultData<out T> {
    data class Success<out T>(val data: T) : WmResultData<T>()
    data class Error(val exception: Exception) : WmResultData<Nothing>()
}

/*
 * playUrl is the video address, and a null or empty value counts as a failure.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class Getdramaplay(val playUrl: String?)

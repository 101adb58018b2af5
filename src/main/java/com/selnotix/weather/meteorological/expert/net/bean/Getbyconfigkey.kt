/*
 * One config entry; configValue holds the number, such as freeSet's.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class Getbyconfigkey(val configKey: String?, val configValue: Int?)

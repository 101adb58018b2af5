/*
 * A drama's id is sent to the play request; its title is what the list shows.
 */
package com.selnotix.weather.meteorological.expert.net.bean

data class Getdramalist(val id: String, val title: String)

/** One page of the drama list. */
data class GetdramalistPage(val data: List<Getdramalist>?)

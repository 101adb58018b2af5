package com.selnotix.weather.meteorological.expert.util.bus.event

/** Posted on the Bus once the drama player is initialised. */
class DPInitEvent

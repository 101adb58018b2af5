package com.selnotix.weather.meteorological.expert.net.bean

/** protocolType 1 is the privacy policy, 2 the user agreement. */
data class AgreementConfig(val protocolType: Int, val protocolUrl: String)

/*
 * Holds process-wide mutable state: the application, the top activity, and freeSet, which stays 1
 * until getbyconfig succeeds.
 */
package com.selnotix.weather.meteorological.expert.util

import android.app.Activity
import com.selnotix.weather.meteorological.expert.MyApplication

object GloabData {
    var app: MyApplication? = null
    var topActivity: Activity? = null

    var freeSet: Int = 1  // config value loaded by MainViewModel.getbyconfig
}

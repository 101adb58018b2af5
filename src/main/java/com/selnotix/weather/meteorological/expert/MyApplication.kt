/*
 * Records the Application and the activity most recently created or resumed in GloabData, and
 * initialises Utils. The lifecycle callbacks keep GloabData.topActivity pointing at the foreground
 * activity, and the tests use it to find the current window.
 */
package com.selnotix.weather.meteorological.expert

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.selnotix.weather.meteorological.expert.util.GloabData

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GloabData.app = this
        // SPUtils and ToastUtils read the application from Utils.
        Utils.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                GloabData.topActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                GloabData.topActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check matters when an older activity is destroyed after a newer one
                // has resumed: the newer one stays recorded. Clearing to null drops the reference
                // to a destroyed activity.
                if (GloabData.topActivity === activity) GloabData.topActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}

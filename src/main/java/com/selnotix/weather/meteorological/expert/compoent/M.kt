/*
 * Persists the user's agreement consent and the two agreement texts in the default SPUtils
 * preferences, so every property access reads or writes storage directly and nothing is cached in
 * memory.
 */
package com.selnotix.weather.meteorological.expert.compoent

import com.blankj.utilcode.util.SPUtils

object M {
    /*是否同意协议*/
    var isAgree: Boolean
        @JvmName("getIsAgree")
        get() = SPUtils.getInstance().getBoolean("isAgree")
        @JvmName("setIsAgree")
        set(value) {
            SPUtils.getInstance().put("isAgree", value)
        }
    /*隐私政策协议*/
    var AGREEMENT_PRIVACY: String
        get() = SPUtils.getInstance().getString("AGREEMENT_PRIVACY")
        set(value) {
            SPUtils.getInstance().put("AGREEMENT_PRIVACY", value)
        }
    /*用户协议*/
    var AGREEMENT_USER: String
        get() = SPUtils.getInstance().getString("AGREEMENT_USER")
        set(value) {
            SPUtils.getInstance().put("AGREEMENT_USER", value)
        }
}

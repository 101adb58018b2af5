// Stand-in for the kndsow base library's utilities, which can't be had: each hands on to blankj's
// class of the same name.
package com.kndsow.base.jpbuts

object ToastUtils {
    @JvmStatic
    fun showLong(text: CharSequence) = com.blankj.utilcode.util.ToastUtils.showLong(text)
}

object AppUtils {
    @JvmStatic
    fun getAppVersionName(): String = com.blankj.utilcode.util.AppUtils.getAppVersionName()
}

object DeviceUtils {
    @JvmStatic
    fun getManufacturer(): String = com.blankj.utilcode.util.DeviceUtils.getManufacturer()
}

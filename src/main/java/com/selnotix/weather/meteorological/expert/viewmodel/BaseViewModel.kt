/*
 * A base ViewModel. launchUI starts coroutines in viewModelScope. The helpers turn the outcome of
 * a drama request into either a callback or a long toast.
 */
package com.selnotix.weather.meteorological.expert.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kndsow.base.jpbuts.ToastUtils
import com.selnotix.weather.meteorological.expert.net.WmResultData
import com.selnotix.weather.meteorological.expert.net.bean.Getdramaplay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /** Runs block on the main thread; it is cancelled when the ViewModel is cleared. */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    fun getdramalistFailure() {
        ToastUtils.showLong("短剧列表加载失败")
    }

    fun getdramaplaySuccess(call: (playlist: String) -> Unit, result: WmResultData.Success<Getdramaplay?>) {
        val playUrl = result.data?.playUrl
        // A null data field, a null playUrl and "" all lead to the toast, so call only ever
        // receives a non-empty URL.
        if (playUrl.isNullOrEmpty()) getdramaplayFailure() else call(playUrl)
    }

    fun getdramaplayFailure() {
        ToastUtils.showLong("播放地址获取失败")
    }
}

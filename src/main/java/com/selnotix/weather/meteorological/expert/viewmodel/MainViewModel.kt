/*
 * Loads configuration and drama data for the main screen. Each method starts a coroutine with
 * launchUI, runs the repository call on Dispatchers.IO and then applies the result. Agreement URLs
 * go into M's fields, the free setting into GloabData, the drama list into Compose state, and play
 * data to a callback the caller passes in. On failure, getbyconfig only logs, getAgreementConfig
 * does nothing, and the other two methods call failure handlers on Dispatchers.Main.
 */
package com.selnotix.weather.meteorological.expert.viewmodel

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.selnotix.weather.meteorological.expert.compoent.M
import com.selnotix.weather.meteorological.expert.net.WmRemoteDataSource
import com.selnotix.weather.meteorological.expert.net.WmResultData
import com.selnotix.weather.meteorological.expert.net.bean.Getdramalist
import com.selnotix.weather.meteorological.expert.util.GloabData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel : BaseViewModel() {

    val mainRepository = WmRemoteDataSource()
    /**
     * Compose state that starts empty; assigning value recomposes every reader.
     */
    val datagetdramalist = mutableStateOf<List<Getdramalist>>(listOf())


    fun getAgreementConfig(): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                mainRepository.getAgreementConfig()
            }
            // On a non-Success result, M keeps its earlier URLs; if a Success carries null data,
            // !! throws inside the coroutine.
            if (result is WmResultData.Success) {
                // protocol type 1 is the privacy policy, 2 the user agreement
                for (config in result.data!!) {
                    val protocolType = config.protocolType
                    val protocolUrl = config.protocolUrl
                    // Other protocol types are skipped, and a repeated type overwrites the URL set
                    // by an earlier entry.
                    when (protocolType) {
                        1 -> M.AGREEMENT_PRIVACY = protocolUrl
                        2 -> M.AGREEMENT_USER = protocolUrl
                    }
                }
            }
        }
    }

    fun getbyconfig(): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                mainRepository.getbyconfig()
            }
            if (result is WmResultData.Success) {
                // The !! throws when data or configValue is null; freeSet changes only on this
                // path.
                GloabData.freeSet = result.data?.configValue!!
                Log.d("bdd", "getbyconfig: "+ GloabData.freeSet)

            }else{
                // On error freeSet keeps its previous value, which is 1 by default, and this log
                // shows that value.
                Log.d("bdd", "getbyconfig: "+ GloabData.freeSet)

            }
        }
    }

    fun getdramalist(): Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                mainRepository.getdramalist()
            }
            if (result is WmResultData.Success) {
                // Replaces the whole list instead of appending to it.
                datagetdramalist.value = result.data?.data!!
            } else {
                withContext(Dispatchers.Main) {
                    getdramalistFailure()
                }
            }
        }
    }

    /**
     * call is not invoked here; it is passed to getdramaplaySuccess along with the result, on the
     * main dispatcher.
     */
    fun getdramaplay(  dramaId:String,call:(playlist: String)-> Unit):Job {
        return launchUI {
            val result = withContext(Dispatchers.IO) {
                mainRepository.getdramaplay(dramaId)
            }
            if (result is WmResultData.Success) {
                withContext(Dispatchers.Main) {
                    getdramaplaySuccess(call, result)
                }

            } else {
                withContext(Dispatchers.Main) {
                    getdramaplayFailure()
                }
            }
        }
    }
}

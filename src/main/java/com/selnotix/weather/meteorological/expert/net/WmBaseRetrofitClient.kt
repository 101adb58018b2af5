/*
 * Builds Retrofit service proxies on top of OkHttp clients that share one interceptor chain and
 * one timeout setup but pass different parameter maps to WmHttpCommonInterceptor. getService uses
 * the client fed by commonHeadParams, and getHgService the one fed by HGHeaderParams. Both take
 * the base URL from JPApiConstants.getHost(hostType) and parse bodies with WmGsonConverterFactory.
 * Nothing is cached: each call builds a new client and a new Retrofit instance, and subclasses
 * finish each builder through handleBuilder.
 */
package com.selnotix.weather.meteorological.expert.net

import android.util.Log
import com.kndsow.base.jpapi.JPApiConstants
import com.kndsow.base.jpbuts.AppUtils
import com.kndsow.base.jpbuts.DeviceUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

abstract class WmBaseRetrofitClient {
    // Reads the response body and hands a rebuilt copy downstream
    private val mLoggingInterceptor =
        Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            // string() reads the body stream, which can be read only once, so the text is wrapped
            // again with the original media type; downstream code would otherwise get a body that
            // has already been read.
            val response = chain.proceed(request)
            val mediaType = response.body?.contentType()
            val content = response.body?.string()
            response.newBuilder()
                .body(content?.toResponseBody(mediaType))
                .build()
        }

    companion object {
        private const val TIME_OUT = 20
    }

    /**
     * The getter runs on every read, so each getService call gets a new client, and the map built
     * for it fixes reqtime at client build time, not at request time.
     */
    private val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC
            // If any builder step or handleBuilder throws, the exception is dropped and the
            // builder is still built with whatever was configured up to that point.
            try {
                builder.addInterceptor(WmHttpCommonInterceptor(commonHeadParams))
                    .addInterceptor(logging)
                    .addInterceptor(mLoggingInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                handleBuilder(builder)
            } catch (e: Exception) {
            }
            return builder.build()
        }

    /**
     * Has the same chain as client but uses the HG map and no try block, so an exception from
     * handleBuilder reaches the getHgService caller.
     */
    private val hgClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(WmHttpCommonInterceptor(HGHeaderParams))
                .addInterceptor(logging)
                .addInterceptor(mLoggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
            handleBuilder(builder)
            return builder.build()
        }

    /**
     * Runs after the shared interceptors and timeouts are set, so a subclass can add interceptors
     * or override those timeouts.
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    protected open val commonHeadParams: Map<String, Any>
        get() {
            val headParams: MutableMap<String, Any> = HashMap()
            val brand = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())
            val currentTime = System.currentTimeMillis()
            val token = ""
            headParams["brand"] = brand
            headParams["reqtime"] = currentTime
            headParams["reqAppSource"] = "gxjh_dpjc"
            headParams["appSource"] = "gxjh_dpjc"
            headParams["appVersion"] = "1.0.0"
            headParams["reqimei"] = ""
            headParams["token"] = token
            headParams["channel"] = "baidu"

            Log.e("wey",headParams.toString())
            return headParams
        }

    protected open val HGHeaderParams: Map<String, Any> get() {
        Log.e("wey","into request header")
        val headParams: MutableMap<String, Any> = HashMap()
        val userToken = ""
        Log.e("wey","")
        // Removes the dots and parses the rest as an integer, so "1.2.3" becomes 123; a version
        // name with any other non-digit makes toInt throw NumberFormatException.
        val appVersion = AppUtils.getAppVersionName().replace(".", "")
            .toInt()
        headParams["appSource"] = "gxjh_dpjc"
        headParams["token"] = userToken
        headParams["appVersion"] = appVersion
        return headParams
    }

    /**
     * Creates a new Retrofit instance on each call, so the host chosen by hostType applies only to
     * the proxy returned here.
     */
    fun <S> getService( serviceClass: Class<S>,hostType: Int): S {
        return Retrofit.Builder().client(client)
            .addConverterFactory(WmGsonConverterFactory.create())
            .baseUrl(JPApiConstants.getHost(hostType))
            .build()
            .create(serviceClass)
    }

    fun <S> getHgService(serviceClass: Class<S>,hostType: Int ): S {
        Log.e("wey","into request userSign5")
        return Retrofit.Builder().client(hgClient)
            .addConverterFactory(WmGsonConverterFactory.create())
            .baseUrl(JPApiConstants.getHost(hostType))
            .build()
            .create(serviceClass)
    }
}

/*
 * Holds the single Retrofit Api that the app's network calls go through, and wraps several
 * endpoints so their work runs on the io scheduler while results reach the given Observer on the
 * Android main thread. The client is built in init from BASE_URL and rebuilt by update, which init
 * itself calls when BaseInterceptor.SERVER is set. Every request therefore passes through
 * BaseInterceptor, and each response body goes through the converters in the order they were
 * added.
 */
package com.valvavia.hot.video.net

import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.net.api.Api

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiManager {

    /**
     * 10 * 1000 = 10000 ms, used for the connect, write and read timeouts alike.
     */
    private var DEFAULT_TIMEOUT = 10 * 1000L

    var BASE_URL = "http://videoserver.example"
        private set

    /**
     * The JvmName moves the generated getter to api() so it does not clash on the JVM with the
     * explicit getApi() below.
     */
    @get:JvmName("api")
    var api: Api
        private set

    fun getApi(): Api {
        return api
    }

    /**
     * Rebuilds the whole client and Api instead of changing the base url in place, so any Api
     * reference fetched before this call still points at the old base url.
     */
    fun update(url:String) {
        BASE_URL = url
        val builder = OkHttpClient.Builder()
            .addInterceptor(BaseInterceptor())
            .eventListenerFactory(HttpEventListener.FACTORY)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(builder.build())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(CustomGson.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        api = retrofit.create(Api::class.java)
    }


    init {

        val builder = OkHttpClient.Builder()
            .addInterceptor(BaseInterceptor())
            .eventListenerFactory(HttpEventListener.FACTORY)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(builder.build())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(CustomGson.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        api = retrofit.create(Api::class.java)
        // Runs after the first build, so when SERVER is set the client is built twice and BASE_URL
        // ends up equal to SERVER.
        BaseInterceptor.SERVER?.let { update(it) }
    }

    fun loadCategoryVideos(url: String, start:Int, count: Int,observer: Observer<ListDataBean>) {
        api.getTabData(BASE_URL + url, start, count)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadWalletData(observer: Observer<SettingModel>) {
        api.fetchSetting(Api.API + Api.SETTING)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun dailyCheck(observer: Observer<DailyCheckBean>) {
        api.dailyCheck(Api.API + Api.DAILY_CHECK)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun loadTopData(observer: Observer<RecommendModel>) {
        api.loadTopData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}

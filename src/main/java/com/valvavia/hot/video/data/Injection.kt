/*
 * Factory that hands out repositories. Home and recommend come straight from their getInstance
 * calls. The download and setting repositories are both built from the greenDAO DownloadBean DAO
 * taken from the GreenDaoManager session, the DownloadUtils singleton and an AppExecutors. The
 * context argument is passed in but none of these calls reads it.
 */
package com.valvavia.hot.video.data

import android.content.Context
import com.valvavia.hot.video.download.saved.DownloadRepository
import com.valvavia.hot.video.download.settings.SettingRepository
import com.valvavia.hot.video.home.HomeRepository
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.recommend.RecommendRepository
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtils

object Injection {
    fun provideHomeRepository(context: Context): HomeRepository{
        return HomeRepository.getInstance()
    }

    fun provideDownloadRepository(context: Context): DownloadRepository{
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        // Every call builds a new AppExecutors; what getInstance does with it on later calls
        // depends on the repository.
        return DownloadRepository.getInstance(dao, DownloadUtils.getInstance(), AppExecutors())
    }

    fun provideSettingRepository(context: Context): SettingRepository{
        val dao = GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao
        return SettingRepository.getInstance(dao, DownloadUtils.getInstance(), AppExecutors())
    }

    fun provideRecommendRepository(context: Context): RecommendRepository {
        return RecommendRepository.getInstance(AppExecutors())
    }

}

package com.cydedex.app

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.downloader.AudioDownloadWorker
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.notice.NoticeCenter
import dagger.internal.Preconditions
import okhttp3.OkHttpClient

// Value built by SwitchingProvider case 0 for audioDownloadWorker_AssistedFactoryProvider.
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProviderHandle`(
  val `switch`: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`,
) : WorkerAssistedFactory<AudioDownloadWorker> {
  // WorkManager passes the context and parameters; the rest comes from the singleton component,
  // the download client of case 2 among them.
  override fun create(context: Context, params: WorkerParameters): AudioDownloadWorker {
    val singletonCImpl = `switch`.singletonCImpl
    val dao = (singletonCImpl.provideDatabaseProvider.get() as AppDatabase).downloadedTrackDao()
    Preconditions.checkNotNullFromProvides(dao)
    return AudioDownloadWorker(context, params, dao,
        singletonCImpl.provideDownloadOkHttpClientProvider.get() as OkHttpClient,
        singletonCImpl.mediaUrlResolverProvider.get() as MediaUrlResolver,
        singletonCImpl.noticeCenterProvider.get() as NoticeCenter)
  }
}

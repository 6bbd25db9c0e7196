/*
 * Creates the root component on demand, with the application as its context, and fills
 * MusicSaraApp's workerFactory and appPreferences from it. The ComponentSupplier only describes
 * how to build the component; ApplicationComponentManager invokes it when generatedComponent is
 * first requested, and injection is that first request.
 */
package com.cydedex.app;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.cydedex.app.core.preferences.AppPreferences;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of MusicSaraApp: owns the root component and injects the application's fields before its
 * own onCreate runs.
 */
public abstract class Hilt_MusicSaraApp extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerMusicSaraApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MusicSaraApp.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        // The flag makes any later call do nothing, so both fields keep the values from the first
        // call.
        if (!injected) {
            injected = true;
            MusicSaraApp app = (MusicSaraApp) this;
            // The casts through MusicSaraApp_GeneratedInjector and then SingletonCImpl depend on
            // the supplier above having built a SingletonCImpl; any other component type would
            // throw ClassCastException.
            DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = (DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl) (MusicSaraApp_GeneratedInjector) generatedComponent();
            // The worker factory knows the one Hilt worker, keyed by its class name.
            app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory((Map) ImmutableMap.of(
                    "com.cydedex.app.core.downloader.AudioDownloadWorker", singletonCImpl.getAudioDownloadWorker_AssistedFactoryProvider()));
            app.appPreferences = (AppPreferences) singletonCImpl.getAppPreferencesProvider().get();
        }
    }
}

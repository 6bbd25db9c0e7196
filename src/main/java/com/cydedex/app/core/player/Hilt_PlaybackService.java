/*
 * Base class for PlaybackService, a media3 MediaSessionService. It builds its Hilt component
 * manager on demand and, at the start of onCreate, assigns the subclass's playerController from
 * the singleton component's provider.
 */
package com.cydedex.app.core.player;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaSessionService;

import com.cydedex.app.DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of PlaybackService: builds the service component and injects the service before its own
 * onCreate runs.
 */
public abstract class Hilt_PlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
    /**
     * Read outside the lock in componentManager, which is why it is volatile.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that playerController is assigned at most once per service instance.
     */
    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        // Runs before MediaSessionService.onCreate, so subclass code that follows its
        // super.onCreate call can already use playerController.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked: only the first caller to pass both null checks creates the manager, and
        // every later caller gets that same manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Casts the component to the service component class and takes the PlayerController
            // from the singleton component's provider, so the instance comes from that component
            // and is not built by this service.
            DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = (DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl) (PlaybackService_GeneratedInjector) generatedComponent();
            ((PlaybackService) this).playerController = (PlayerController) serviceCImpl.getSingletonCImpl().getProvidePlayerControllerProvider().get();
        }
    }
}

/*
 * Listener that injects the activity's dependencies the first time a context becomes available. It
 * sets the activity's injected flag. It then reaches the singleton component through the
 * activity's generated component and pulls the DeepLinkBus from its provider.
 */
package com.cydedex.app;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.cydedex.app.core.deeplink.DeepLinkBus;

public final class Hilt_MainActivity$1 implements OnContextAvailableListener {
    public final MainActivity this$0;

    public Hilt_MainActivity$1(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity mainActivity = this.this$0;
        // Later context callbacks see the flag and do nothing, so the bus is fetched at most once
        // per activity instance.
        if (!mainActivity.injected) {
            // The flag is set before the lookup, so a lookup that throws is not retried on a later
            // callback.
            mainActivity.injected = true;
            // Injects the singleton DeepLinkBus into the activity once
            mainActivity.deepLinkBus = (DeepLinkBus) ((DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl) (MainActivity_GeneratedInjector) mainActivity.generatedComponent()).getSingletonCImpl().getDeepLinkBusProvider()
                    .get();
        }
    }
}

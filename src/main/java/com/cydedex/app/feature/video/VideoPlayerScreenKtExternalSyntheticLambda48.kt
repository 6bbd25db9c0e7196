/*
 * Applies one of two view side effects picked by classId and returns an object built from the view
 * or the controller. Id 0 sets keepScreenOn on the view; any other id switches status and
 * navigation bar appearance to non-light through a controller made from the activity window and
 * the view.
 */
package com.cydedex.app.feature.video

import android.app.Activity
import android.view.View
import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.compose.ui.unit.IntSizeKt
import androidx.fragment.app.`Fragment$2`
import com.cydedex.app.feature.collection.`CollectionScreenKt$CollectionScreen$lambda$5$lambda$4$$inlined$onDispose$1`

class VideoPlayerScreenKtExternalSyntheticLambda48(
    @JvmField val view: View,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? {
        when (classId) {
            0 -> {
                view.keepScreenOn = true
                return `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(11, view)
            }
            else -> {
                val context = view.context
                // The view's context must itself be an Activity; a wrapped context fails this
                // cast.
                val window = (context as Activity).window
                val controller = `Fragment$2`(window, view)
                val impl = controller.`this$0` as IntSizeKt
                // Remember the current bar appearance so it can be restored on dispose.
                val lightStatusBars = impl.isAppearanceLightStatusBars()
                val lightNavigationBars = impl.isAppearanceLightNavigationBars()
                // These writes must come after the two reads above, otherwise both saved values
                // would be false.
                controller.setAppearanceLightStatusBars(false)
                controller.setAppearanceLightNavigationBars(false)
                return `CollectionScreenKt$CollectionScreen$lambda$5$lambda$4$$inlined$onDispose$1`(
                    controller,
                    lightStatusBars, lightNavigationBars
                )
            }
        }
    }
}

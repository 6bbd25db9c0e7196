/*
 * Draws one subscription plan as a tappable bordered card and decides whether a discount is shown
 * before handing the values to PlanCardContent. The border colour and the animated indicator
 * colour both follow selected, so the parent must flip selected for either to change.
 */
package com.cydedex.app.feature.profile

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.SubscriptionPlan
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * کارت قابل انتخاب یک پلن اشتراک.
 *
 * @param plan پلن.
 * @param selected وضعیت انتخاب.
 * @param onClick انتخاب پلن.
 */
@Composable
fun PlanCard(
    plan: SubscriptionPlan,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The State object itself is passed on, so PlanCardContent reads the animating colour during
    // the transition between primary and the alternate surface colour.
    val indicatorColor = animateColorAsState(if (selected) appPrimary else appSurfaceAlt, label = "plan-indicator")
    // Computed once and used both for the discount test and as the shown price, so the two always
    // agree. With realPrice 100000 and a price of 80000, hasDiscount is true; equal prices give
    // false.
    val currentPrice = planPrice(plan)
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = appSurface,
        border = BorderStroke(1.dp, if (selected) appPrimary else appBorder),
    ) {
        // realPrice is the plan's price before any discount, so a lower selling price is a
        // discount.
        PlanCardContent(
            plan = plan,
            indicatorColor = indicatorColor,
            selected = selected,
            hasDiscount = currentPrice < plan.realPrice,
            originalPrice = plan.realPrice,
            currentPrice = currentPrice,
        )
    }
}

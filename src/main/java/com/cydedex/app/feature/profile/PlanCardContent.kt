/*
 * Lays out the body of one plan card: a circular selection indicator, the plan name, the price
 * block and an optional description. The indicator colour arrives as State<Color> and is read
 * through .value inside the modifier, so the caller can pass an animated colour. selected only
 * controls whether the check icon is drawn. hasDiscount and both prices are worked out by the
 * caller. This code only formats them with formatMoney and plan.currency.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.SubscriptionPlan
import com.cydedex.app.ui.theme.AppBorder
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppPrimary

/**
 * محتوای یک کارت پلن — نشانگر انتخاب، نام، قیمت و توضیحات.
 *
 * @param plan پلن.
 * @param indicatorColor رنگ نشانگر انتخاب.
 * @param selected وضعیت انتخاب.
 * @param hasDiscount وجود تخفیف.
 * @param originalPrice قیمت قبل از تخفیف.
 * @param currentPrice قیمت جاری.
 */
@Composable
fun PlanCardContent(
    plan: SubscriptionPlan,
    indicatorColor: State<Color>,
    selected: Boolean,
    hasDiscount: Boolean,
    originalPrice: Long,
    currentPrice: Long,
) {
    // 16dp padding surrounds the card content, with 10dp between the main row and the description.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // clip comes before background so the 26dp fill is drawn as a circle rather than a
            // square.
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .clip(CircleShape)
                    .background(indicatorColor.value),
                contentAlignment = Alignment.Center,
            ) {
                // An unselected plan shows only the coloured circle. The check icon, tinted
                // onPrimary, appears only when selected is true.
                if (selected) {
                    Icon(
                        Icons.Rounded.Check,
                        contentDescription = "پلن انتخاب\u200cشده",
                        tint = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier.size(17.dp),
                    )
                }
            }
            // weight(1f) gives the name all width left over after the indicator and prices. This
            // pushes the price block to the row's end and lets a long name wrap instead of
            // squeezing the prices.
            Text(
                text = plan.name,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // With hasDiscount true, for example original 200000 and current 150000, the
                // original is struck through in AppMuted and followed by a 1dp by 14dp divider.
                // With hasDiscount false, both are hidden whatever originalPrice holds.
                if (hasDiscount) {
                    Text(
                        text = formatMoney(originalPrice, plan.currency),
                        color = AppMuted,
                        style = MaterialTheme.typography.labelSmall,
                        textDecoration = TextDecoration.LineThrough,
                        maxLines = 1,
                    )
                    Box(Modifier.width(1.dp).height(14.dp).background(AppBorder))
                }
                // The current price is always shown and limited to one line, so it never wraps
                // under a long plan name.
                Text(
                    text = formatMoney(currentPrice, plan.currency),
                    color = AppPrimary,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
        // An empty or whitespace-only description omits the text entirely, so no extra 10dp gap is
        // added below the row.
        if (plan.description.isNotBlank()) {
            Text(
                text = plan.description, color = AppMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/*
 * Shows the amount to pay as a label and value row. The value comes from formatMoney, which groups
 * the digits and appends the currency after a single space.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appPrimary
import java.text.DecimalFormat

/** The payable amount row: a fixed label at the start and the formatted [amount] at the end. */
@Composable
fun PlanPriceContent(amount: Long, currency: String) {
    // SpaceBetween puts the label at the start edge and the amount at the end edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes onSurface from the Material color scheme, while the amount uses
        // appPrimary.
        Text(
            "مبلغ قابل پرداخت",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
        // The label above is fixed text; only this amount depends on the arguments.
        Text(
            formatMoney(amount, currency),
            color = appPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Negative amounts are shown as 0. Grouping follows the default locale's symbols; for example,
 * with ',' grouping, 1250000 and "تومان" become "1,250,000 تومان".
 */
fun formatMoney(amount: Long, currency: String): String {
    // A new DecimalFormat is created on each call; its pattern groups digits in threes and shows
    // no fraction part.
    val formatter = DecimalFormat("#,###")
    // coerceAtLeast(0) turns -500 into 0 before formatting.
    return "${formatter.format(amount.coerceAtLeast(0))} $currency"
}

/*
 * Draws the bottom payment footer: a full-width divider, the payable amount in a rounded surface,
 * and a pay button. It only presents data. The amount, currency, enabled flag and loading flag all
 * come from the caller, and a click goes straight to onPay. ButtonLabelContent picks between a
 * spinner and the text from loading alone. Because enabled and loading are separate inputs, the
 * caller decides whether the button stays clickable while loading.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.PlanPriceContent
import com.cydedex.app.ui.theme.AppBorder
import com.cydedex.app.ui.theme.AppSurface

/**
 * محتوای فوتر پرداخت: خط جداکننده، مبلغ و دکمهٔ پرداخت.
 *
 * @param onPay کلیک پرداخت.
 * @param enabled در دسترس بودن دکمه.
 * @param amount مبلغ پرداخت.
 * @param currency نماد واحد پول.
 * @param loading حالت بارگذاری پرداخت.
 */
@Composable
fun PayFooterContent(
    onPay: () -> Unit,
    enabled: Boolean,
    amount: Long,
    currency: String,
    loading: Boolean,
) {
    // navigationBarsPadding on the outer column lifts both the divider and the button above the
    // system navigation bar inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        // The divider is a 1dp-high AppBorder box. It sits outside the padded inner column so it
        // spans the full width, edge to edge.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(AppBorder))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Surface(shape = RoundedCornerShape(20.dp), color = AppSurface) {
                PlanPriceContent(amount = amount, currency = currency)
            }
            // The fixed 54dp height keeps the button the same size when its label swaps between
            // the 22dp spinner and the text, so the footer does not jump.
            Button(
                onClick = onPay,
                enabled = enabled,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(18.dp),
            ) {
                ButtonLabelContent(loading = loading)
            }
        }
    }
}

/**
 * برچسب دکمهٔ پرداخت: نشانگر بارگذاری هنگام ثبت تراکنش، وگرنه متن دکمه.
 */
@Composable
private fun ButtonLabelContent(loading: Boolean) {
    // The spinner is tinted onPrimary so it shows on the primary-filled button, and it is 22dp
    // with a 2dp stroke to fit inside the 54dp height.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            strokeWidth = 2.dp,
            color = MaterialTheme.colorScheme.onPrimary,
        )
    } else {
        Text("پرداخت", fontWeight = FontWeight.Bold)
    }
}

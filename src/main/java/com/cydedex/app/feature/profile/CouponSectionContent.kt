/*
 * Renders the coupon input, its verify button and, once a coupon is applied, a tinted panel
 * showing the result. The composable keeps no state of its own. The field shows state.couponCode
 * and forwards each edit to viewModel.setCouponCode. The clear icon calls clearCoupon and the
 * button calls verifyCoupon. What appears after each action depends on the next
 * SubscriptionPurchaseUiState the view model emits.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.AppliedCouponContent
import com.cydedex.app.ui.theme.AppSuccess

/**
 * محتوای فیلدِ کد تخفیف و دکمهٔ اعمال آن.
 *
 * @param state وضعیت فعلی.
 * @param viewModel ویومدل صفحه.
 */
@Composable
fun CouponSectionContent(
    state: SubscriptionPurchaseUiState,
    viewModel: SubscriptionPurchaseViewModel,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        OutlinedTextField(
            value = state.couponCode,
            onValueChange = viewModel::setCouponCode,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("کد تخفیف") },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            trailingIcon = {
                if (state.couponCode.isNotBlank() || state.appliedCoupon != null) {
                    // The clear icon shows while there is non-blank text or an applied coupon, so
                    // an applied coupon can still be dropped after the field is emptied.
                    IconButton(onClick = viewModel::clearCoupon) {
                        Icon(Icons.Rounded.Close, contentDescription = "حذف کد")
                    }
                }
            },
            placeholder = { Text("کد تخفیف خود را وارد کنید") },
        )
        // Verification stays disabled until a plan is selected (non-blank selectedPlanId) and
        // while isCouponLoading is true, which keeps a second check from starting mid-request.
        Button(
            onClick = viewModel::verifyCoupon,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.selectedPlanId.isNotBlank() && !state.isCouponLoading,
        ) {
            // The label switches to a checking message for as long as isCouponLoading is true.
            Text(if (state.isCouponLoading) "در حال بررسی..." else "بررسی")
        }
        // The panel exists only while appliedCoupon is non-null, on an AppSuccess background at
        // 12% alpha; clearing the coupon removes it.
        state.appliedCoupon?.let { coupon ->
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = AppSuccess.copy(alpha = 0.12f),
            ) {
                AppliedCouponContent(verification = coupon)
            }
        }
    }
}

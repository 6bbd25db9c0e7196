package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun PaymentResultScreen(
    viewModel: PaymentResultViewModel,
    isSuccess: Boolean,
    message: String
) {
    // Starts payment verification for the received result
    LaunchedEffect(viewModel, isSuccess, message) {
        viewModel.start(isSuccess, message)
    }
}

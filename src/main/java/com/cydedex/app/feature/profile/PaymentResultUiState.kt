package com.cydedex.app.feature.profile

// region UI State ─────────────────────────────────────────────────────────────

data class PaymentResultUiState(
    val phase: PaymentResultPhase = PaymentResultPhase.Verifying,
    val message: String = "",
    val remainingDays: Int = 0
)

/*
 * Holds a status label together with its Compose display color.
 */
package com.cydedex.app.feature.profile

import androidx.compose.ui.graphics.Color

data class TransactionStatusMeta(
    val label: String,
    val color: Color
)

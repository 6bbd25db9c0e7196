/*
 * Private wrapper that passes its six arguments, in the same order and unchanged, straight to
 * ThemeModeChip.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
private fun ThemeModeChipComposable(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) = ThemeModeChip(label, icon, selected, onClick, modifier, enabled)

/*
 * Private wrapper that passes its six arguments, in the same order and unchanged, straight to
 * SettingToggleRow.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
private fun SettingToggleRowComposable(icon: ImageVector, title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean) = SettingToggleRow(icon, title, subtitle, checked, onCheckedChange, enabled)

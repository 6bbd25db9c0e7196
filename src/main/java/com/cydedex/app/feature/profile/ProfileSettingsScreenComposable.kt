/*
 * Private wrapper that passes its three arguments, in the same order, straight to
 * ProfileSettingsScreen.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun ProfileSettingsScreenComposable(onBack: () -> Unit, modifier: Modifier, viewModel: ProfileSettingsViewModel) = ProfileSettingsScreen(onBack, modifier, viewModel)

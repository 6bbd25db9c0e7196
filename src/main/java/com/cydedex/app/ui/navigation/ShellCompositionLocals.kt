package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Height of the shell's bottom chrome (mini player and tab bar), which scrolling screens add to
 * their bottom padding. Zero where no chrome is shown.
 */
val LocalBottomChromeInset = compositionLocalOf { 0.dp }

/**
 * The shell's shared transition scope, provided around the NavHost. Null outside it, and the
 * search bars then draw without the shared-element transition.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSearchSharedTransitionScope = compositionLocalOf<SharedTransitionScope?> { null }

/** The animated content scope of the search destinations; null outside them. */
val LocalSearchAnimatedContentScope = compositionLocalOf<AnimatedVisibilityScope?> { null }

/*
 * Defines the app typography: one font family built from four bundled weights, and a Material 3
 * Typography whose fifteen slots each get a weight, size and line height through appTextStyle.
 */
package com.cydedex.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cydedex.app.R

/**
 * Short aliases keep each Typography slot on one readable line.
 */
private val normal = FontWeight.Normal
private val medium = FontWeight.Medium
private val semiBold = FontWeight.SemiBold
private val bold = FontWeight.Bold

/**
 * The app's typeface, loaded from bundled font resources and used by every
 * Material 3 `Typography` slot below.
 */
val AppFontFamily = FontFamily(
    Font(R.font.iranyekanx_regular, normal),
    Font(R.font.iranyekanx_medium, medium),
    Font(R.font.iranyekanx_demibold, semiBold),
    Font(R.font.iranyekanx_bold, bold),
)

/**
 * Sizes and line heights are in sp. Each line height is 4 to 8 sp above its font size; for
 * example, titleMedium is 15 sp text on a 22 sp line.
 */
val MusicSaraTypography = Typography(
    displayLarge = appTextStyle(bold, 34, 42),
    displayMedium = appTextStyle(bold, 30, 38),
    displaySmall = appTextStyle(semiBold, 26, 34),
    headlineLarge = appTextStyle(bold, 28, 36),
    headlineMedium = appTextStyle(semiBold, 22, 30),
    headlineSmall = appTextStyle(semiBold, 20, 28),
    titleLarge = appTextStyle(semiBold, 18, 26),
    titleMedium = appTextStyle(medium, 15, 22),
    titleSmall = appTextStyle(medium, 14, 20),
    bodyLarge = appTextStyle(normal, 14, 22),
    bodyMedium = appTextStyle(normal, 13, 20),
    bodySmall = appTextStyle(normal, 12, 18),
    labelLarge = appTextStyle(medium, 12, 18),
    labelMedium = appTextStyle(medium, 11, 16),
    labelSmall = appTextStyle(medium, 10, 14),
)

/**
 * The Int parameter named sp is converted with the .sp extension. For example, appTextStyle(bold,
 * 34, 42) gives 34.sp text with a 42.sp line height in AppFontFamily.
 */
private fun appTextStyle(weight: FontWeight, sp: Int, lineHeight: Int) = TextStyle(
    fontSize = sp.sp,
    fontWeight = weight,
    fontFamily = AppFontFamily,
    lineHeight = lineHeight.sp,
)

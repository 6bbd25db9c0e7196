/*
 * Two small helpers draw a decorative icon, either at a fixed 18 dp or at the default size.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The null content description marks the icon as decorative, so accessibility services skip it.
 */
@Composable
internal fun ThemeModeChipIcon(icon: ImageVector) = Icon(
    imageVector = icon,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
)

/**
 * With no size modifier, the icon uses the library's default size.
 */
@Composable
internal fun DefaultSizeIcon(icon: ImageVector) = Icon(
    imageVector = icon,
    contentDescription = null,
)

/*
 * Draws one profile section: a pill-shaped label badge above a rounded surface that holds one
 * clickable row per ProfileRowSpec. Each row shows the spec's icon and title plus a trailing
 * arrow, and the spec's onClick is used unchanged as the click handler. Rows appear in list order
 * with no dividers, and an empty list still draws the badge and an empty card.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurface

/**
 * A labelled group of profile rows. The label sits on a tinted badge in [labelColor] over
 * [badgeColor].
 */
@Composable
fun ProfileSection(
    label: String,
    records: List<ProfileRowSpec>,
    labelColor: Color,
    badgeColor: Color,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A 999 dp corner radius is larger than any badge height, so the ends are fully rounded
        // into a pill.
        Surface(shape = RoundedCornerShape(999.dp), color = badgeColor) {
            Text(
                label,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                color = labelColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), color = appSurface) {
            Column {
                for (record in records) {
                    // clickable comes before padding, so the whole padded row takes the tap, not
                    // just its content.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = record.onClick)
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both icons pass a null contentDescription, so the title is the only part
                        // of the row that is announced.
                        Icon(record.icon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
                        // weight(1f) makes the title take the leftover width, which pushes the
                        // arrow to the row's far end.
                        Text(
                            record.title,
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = null, tint = appMuted)
                    }
                }
            }
        }
    }
}

/*
 * Builds one of two Compose layouts for picking a DownloadFolder, chosen by which constructor made
 * the instance. Passing selectedSlug first gives a horizontal row of filter chips, where the chip
 * whose folder name equals selectedSlug shows as selected. Passing terms first gives a vertical
 * list of clickable rows that leaves out the selected folder. invoke receives the composer and
 * change flags as Any, builds the chosen content and calls it with them. Tapping a chip or a row
 * hands that folder to onSelect.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.downloader.displayFolderName
import com.cydedex.app.core.model.DownloadFolder

class SheetTermRailLambda : Function2<Any, Any, Unit> {
    /**
     * Picks the layout in invoke: 0 gives the chip row and any other value gives the row list.
     * Only the constructors set it.
     */
    private val classId: Int

    /**
     * Only the argument order tells the two constructors apart. This one selects the vertical
     * list.
     */
    constructor(
        terms: List<DownloadFolder>,
        selectedSlug: String,
        onSelect: (DownloadFolder) -> Unit,
    ) {
        this.classId = 1
        this.terms = terms
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
    }

    /**
     * Selects the chip row, so callers must pass selectedSlug first to get it.
     */
    constructor(
        selectedSlug: String,
        onSelect: (DownloadFolder) -> Unit,
        terms: List<DownloadFolder>,
    ) {
        this.classId = 0
        this.selectedSlug = selectedSlug
        this.onSelect = onSelect
        this.terms = terms
    }

    /**
     * p1 must be a Composer and p2 a Number, or the casts below throw ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any) {
        val content: @Composable () -> Unit = when (this.classId) {
            0 -> {
                {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A chip counts as selected only when the folder's raw name exactly equals
                        // selectedSlug. The display name is never compared.
                        items(terms) { term ->
                            FilterChip(
                                selected = term.name == selectedSlug,
                                onClick = { onSelect(term) },
                                label = { Text(displayFolderName(term.name)) },
                            )
                        }
                    }
                }
            }

            else -> {
                {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // For example, with folders A, B and C and selectedSlug B, only A and C
                        // are listed. If no name matches, every folder is shown.
                        val termsExcludingSelected = terms.filter { it.name != selectedSlug }
                        termsExcludingSelected.forEach { term ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onSelect(term) }
                                    .padding(vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // No selection mark is drawn here, because the selected folder has
                                // already been filtered out.
                                Text(
                                    displayFolderName(term.name),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Composable lambdas are compiled to take the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, (p2 as Number).toInt())
    }

    /**
     * These fields keep the constructor arguments as given and are read each time invoke builds
     * the content.
     */
    private val onSelect: (DownloadFolder) -> Unit
    private val selectedSlug: String
    private val terms: List<DownloadFolder>
}

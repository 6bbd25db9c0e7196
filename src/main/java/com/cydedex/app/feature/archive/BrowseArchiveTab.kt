/*
 * Pairs a key with the label shown for one archive tab.
 */
package com.cydedex.app.feature.archive

data class BrowseArchiveTab(
    val key: String,
    val label: String,
)

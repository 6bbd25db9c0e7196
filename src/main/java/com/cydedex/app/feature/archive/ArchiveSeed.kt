/*
 * Carries an archive screen's title, query parameters and starting tab, with defaults.
 */
package com.cydedex.app.feature.archive

data class ArchiveSeed(
  val title: String = "آرشیو",
  val archiveParams: Map<String, String> = emptyMap(),
  val initialTab: String = "latest",
)

package com.cydedex.app.feature.archive

/**
 * All fields have defaults, so ArchiveSeed() needs no arguments and opens on "latest".
 */
internal data class ArchiveSeed(
  val title: String = "آرشیو",
  val archiveParams: Map<String, Any?> = emptyMap(),
  val initialTab: String = "latest",
)

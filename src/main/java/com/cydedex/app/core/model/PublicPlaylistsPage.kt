package com.cydedex.app.core.model

/**
 * Entries in items and availableFilters may be null; nothing here ties nextPage to hasNextPage.
 */
data class PublicPlaylistsPage(
  val items: ArrayList<PublicPlaylist?>,
  val currentPage: Int,
  val nextPage: Int?,
  val hasNextPage: Boolean,
  val filter: String,
  val search: String,
  val availableFilters: ArrayList<String?>
)

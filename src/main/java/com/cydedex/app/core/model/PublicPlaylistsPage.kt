package com.cydedex.app.core.model

/**
 * Nothing here ties nextPage to hasNextPage.
 */
data class PublicPlaylistsPage(
  val items: ArrayList<ContentSummary>,
  val currentPage: Int,
  val nextPage: Int?,
  val hasNextPage: Boolean,
  val filter: String,
  val search: String,
  val availableFilters: ArrayList<PlaylistFilterOption>
)

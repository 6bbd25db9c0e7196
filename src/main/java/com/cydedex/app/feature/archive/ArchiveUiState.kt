package com.cydedex.app.feature.archive

/**
 * Defaults describe an idle, empty screen with no items, no error and no next page.
 */
internal data class ArchiveUiState(
  val title: String = "",
  val archiveParams: Map<String, Any?> = emptyMap(),
  val isLoading: Boolean = false,
  val isRefreshing: Boolean = false,
  val isLoadingMore: Boolean = false,
  val items: List<CydedexMedia> = emptyList(),
  val error: String? = null,
  val nextPage: Int? = null,
  val hasNextPage: Boolean = false,
)

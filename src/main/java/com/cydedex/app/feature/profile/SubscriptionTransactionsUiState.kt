/*
 * Immutable screen state for a paged list of subscription transactions, starting in a loading
 * state on page 1 of 1 with no further page.
 */
package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.SubscriptionTransaction

data class SubscriptionTransactionsUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val requiresLogin: Boolean = false,
    val items: List<SubscriptionTransaction> = emptyList(),
    val error: String? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val hasNextPage: Boolean = false
)

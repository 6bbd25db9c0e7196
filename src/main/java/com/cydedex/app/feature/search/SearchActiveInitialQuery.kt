/*
 * Starts a search for a non-blank initial query, unless the UI state already holds that same query
 * with a search running or results showing.
 */
package com.cydedex.app.feature.search

fun searchActiveInitialQuery(initialQuery: String, state: SearchUiState, model: SearchViewModel) {
    val s = initialQuery
    val blank = s.isBlank()
    if (blank) {
        return
    }
    if (state.query == s && (state.isSearching || !state.result.groups.isEmpty() || !state.result.genres.isEmpty())) {
        return
    }
    model.onQueryChange(s)
    model.submit(s)
}

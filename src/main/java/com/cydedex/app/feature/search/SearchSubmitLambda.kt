/*
 * Runs one of two search actions: classId 0 submits the query held in the view model's state at
 * tap time, and any other value clears the search history.
 */
package com.cydedex.app.feature.search

class SearchSubmitLambda(
    private val model: SearchViewModel,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                model.submit(model._uiState.value.query)
                return Unit
            }
            else -> {
                model.clearHistory()
                return Unit
            }
        }
    }
}

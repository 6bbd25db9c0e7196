package com.cydedex.app.feature.collection

/** Runs [first] and then [second]. */
class PairedActionLambda(
    val first: () -> Unit,
    val second: () -> Unit,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // The order is fixed: [second] runs only after [first] returns, and not at all if [first]
        // throws.
        first()
        second()
    }
}

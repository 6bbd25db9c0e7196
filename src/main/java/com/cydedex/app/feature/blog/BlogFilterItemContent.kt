/*
 * Renders one row of a lazy list by index, choosing the row kind from classId and casting the
 * untyped items list to match. Both branches write the tapped item into the shared orderDelegate,
 * so that state ends up holding either the selected BlogOrder or the last tapped
 * SubscriptionTransaction.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.feature.profile.TransactionCard

// classId 0 renders blog order chips, any other value renders subscription transactions.
private class BlogFilterItemContent(
    private val items: List<*>,
    private val orderDelegate: MutableState<Any?>,
    private val classId: Int,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // classId is fixed for the instance, so every index in the list is cast to the same type;
        // a mixed list throws ClassCastException.
        when (classId) {
            0 -> {
                val order = items[index] as BlogOrder
                // A chip is marked selected only while the delegate holds an equal order.
                val selected = orderDelegate.value == order
                // The lambda is keyed on both the delegate and the order, so it is rebuilt when
                // either changes and never writes a stale order.
                val onClick = remember(orderDelegate, order) { { orderDelegate.value = order } }
                BlogFilterChip(label = order.label, selected = selected, onClick = onClick)
            }

            else -> {
                val transaction = items[index] as SubscriptionTransaction
                // This lambda is keyed only on the transaction and stores the transaction itself,
                // not a BlogOrder, into the delegate.
                val onClick = remember(transaction) { { orderDelegate.value = transaction } }
                TransactionCard(transaction, onClick)
            }
        }
    }
}

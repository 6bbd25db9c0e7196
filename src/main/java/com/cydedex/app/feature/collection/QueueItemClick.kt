/*
 * Wraps a queue row's click as a function object that reports the row's offset-adjusted index.
 */
package com.cydedex.app.feature.collection

private class QueueItemClick(
    val onClickItem: (Int) -> Unit,
    val indexOffset: Int,
    val index: Int,
) : () -> Unit {
    override fun invoke() { onClickItem(indexOffset + index) }
}

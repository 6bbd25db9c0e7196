/*
 * Holds stream limits: both counts default to zero, demoApplyAll to true, demoCategories to empty.
 */
package com.cydedex.app.core.model

data class StreamPolicy(
    val freeTracksLimit: Int = 0,
    val demoSeconds: Int = 0,
    val demoApplyAll: Boolean = true,
    val demoCategories: Set<Long> = emptySet(),
)

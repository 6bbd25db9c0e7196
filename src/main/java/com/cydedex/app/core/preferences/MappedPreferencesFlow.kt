package com.cydedex.app.core.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot from [upstream] to one of the preference-backed values,
 * selected by [classId].
 */
internal class MappedPreferencesFlow(
    private val upstream: Flow<Any?>,
    private val preferences: AppPreferences,
    private val classId: Int
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Throws ClassCastException if upstream emits null or anything other than
        // Preferences, so upstream must carry only Preferences snapshots.
        upstream.collect(AppPreferencesFlowCollector(collector, preferences, classId))
    }
}

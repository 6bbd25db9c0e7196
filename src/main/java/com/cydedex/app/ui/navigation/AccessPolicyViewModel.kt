/*
 * Exposes the repository's access policy state to the UI and checks whether a track may be
 * downloaded, turning the track and its optional collection into an access subject.
 */
package com.cydedex.app.ui.navigation

import androidx.lifecycle.ViewModel
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.policy.AccessAction
import com.cydedex.app.core.policy.AccessDecision
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.core.policy.evaluateAccess
import com.cydedex.app.core.policy.toAccessSubject
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the current access policy state and decides whether a track
 * may be downloaded.
 */
class AccessPolicyViewModel(
    val repository: AccessPolicyRepository
) : ViewModel() {
    /**
     * Same flow object as the repository's, so updates published there appear here.
     */
    val state: StateFlow<AccessState> = repository.state

    /**
     * Reads state.value once per call, so each decision reflects only the latest snapshot.
     */
    fun decide(
        track: CollectionTrack,
        collection: CollectionDetail?,
        attempt: Int?
    ): AccessDecision = evaluateAccess(
        state.value,
        track.toAccessSubject(collection),
        AccessAction.Download,
        attempt,
        null
    )
}

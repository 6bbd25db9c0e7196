/*
 * Turns a payment result into UI state. An unpaid result ends as Failed at once. A paid result
 * polls the access policy in a coroutine and ends as Active or PendingActivation, with the
 * repository's remaining days.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.policy.AccessPolicyRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentResultViewModel(
    private val accessPolicyRepository: AccessPolicyRepository
) : ViewModel() {
    private var started = false
    private val _state = MutableStateFlow(PaymentResultUiState())
    val state: StateFlow<PaymentResultUiState> = _state.asStateFlow()

    /**
     * Only the first call has effect.
     */
    fun start(paid: Boolean) {
        if (started) {
            return
        }
        started = true
        _state.value = PaymentResultUiState(message = if (paid) "Payment was sent. Activating your Cydedex access." else "Payment was not completed. Please try again.")
        if (!paid) {
            _state.value = PaymentResultUiState(PaymentResultPhase.Failed, "Payment was not completed.")
            return
        }
        viewModelScope.launch {
            // Poll the access policy up to four times until the subscription becomes active.
            var active = false
            repeat(4) {
                if (active) {
                    // Works as continue: once active, the later iterations do nothing.
                    return@repeat
                }
                // Refresh failures are ignored, and the flag is read from whatever state the
                // repository holds.
                runCatching {
                    accessPolicyRepository.refresh(accessPolicyRepository.preferences.peekSession().userToken)
                }
                active = accessPolicyRepository.state.value.isSubscriber
                if (!active) {
                    // This wait also follows the fourth failed check, so an inactive result takes
                    // at least six seconds.
                    delay(1_500)
                }
            }
            // copy keeps the paid message set before polling.
            _state.value = _state.value.copy(
                phase = if (active) PaymentResultPhase.Active else PaymentResultPhase.PendingActivation,
                remainingDays = accessPolicyRepository.state.value.subscription.remainingDays
            )
        }
    }
}

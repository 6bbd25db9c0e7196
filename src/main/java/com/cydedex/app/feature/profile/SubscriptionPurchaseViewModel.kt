/*
 * Drives a subscription purchase screen: it loads a catalog of plans and payment gateways, tracks
 * the plan, gateway and coupon choices in one StateFlow of SubscriptionPurchaseUiState, and turns
 * a payment request into a URL sent out through paymentUrls. Construction calls refresh, which
 * reads the session token from preferences and the catalog from the repository. verifyCoupon and
 * pay each run one repository call in viewModelScope, first writing a loading flag and then a
 * notice back into the same state. pay uses the plan, gateway and token that refresh stored, so it
 * expects a finished refresh.
 */
package com.cydedex.app.feature.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.model.SubscriptionCatalog
import com.cydedex.app.core.network.userMessageOr
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubscriptionPurchaseViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * Starts in the loading state with an empty catalog, so the screen shows progress until the
     * first refresh finishes.
     */
    val _uiState = MutableStateFlow(
        SubscriptionPurchaseUiState(
            isLoading = true,
            isCouponLoading = false,
            isPaymentLoading = false,
            token = "",
            catalog = SubscriptionCatalog(emptyList(), emptyList()),
            selectedPlanId = "",
            selectedGatewayId = "",
            couponCode = "",
            appliedCoupon = null,
            notice = null,
            error = null,
        )
    )
    val uiState: StateFlow<SubscriptionPurchaseUiState> = _uiState.asStateFlow()
    /**
     * With no replay or buffer, emit suspends until every collector takes the URL, and a URL
     * emitted while nothing collects is dropped.
     */
    private val _paymentUrls = MutableSharedFlow<String>()
    val paymentUrls: SharedFlow<String> = _paymentUrls.asSharedFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Every write in this coroutine is built from this snapshot, so the result keeps the
            // selections as they were when refresh began.
            val current = _uiState.value
            _uiState.value = current.copy(isLoading = true, error = null)
            runCatching {
                val session = preferences.session.first()
                val catalog = repository.loadSubscriptionCatalog()
                // A previous selection survives only if the new catalog still holds that id;
                // otherwise the first entry wins, and an empty list yields an empty id.
                val planId = current.selectedPlanId.takeIf { id -> catalog.plans.any { it.id == id } }
                    ?: catalog.plans.firstOrNull()?.id.orEmpty()
                val gatewayId = current.selectedGatewayId.takeIf { id -> catalog.gateways.any { it.id == id } }
                    ?: catalog.gateways.firstOrNull()?.id.orEmpty()
                _uiState.value = current.copy(
                    isLoading = false,
                    token = session.userToken,
                    catalog = catalog,
                    selectedPlanId = planId,
                    selectedGatewayId = gatewayId,
                    appliedCoupon = current.appliedCoupon.takeIf { planId == current.selectedPlanId },
                    error = null,
                )
            }.onFailure { error ->
                _uiState.value = current.copy(
                    isLoading = false,
                    error = userMessageOr("دریافت اطلاعات اشتراک با خطا مواجه شد.", error),
                )
            }
        }
    }

    fun selectPlan(planId: String) {
        val state = _uiState.value
        // A coupon is verified against one plan, so choosing another plan drops it.
        _uiState.value = state.copy(
            selectedPlanId = planId,
            appliedCoupon = state.appliedCoupon.takeIf { planId == state.selectedPlanId },
        )
    }

    fun selectGateway(gatewayId: String) {
        _uiState.value = _uiState.value.copy(selectedGatewayId = gatewayId)
    }

    fun setCouponCode(code: String) {
        _uiState.value = _uiState.value.copy(couponCode = code)
    }

    fun clearCoupon() {
        _uiState.value = _uiState.value.copy(couponCode = "", appliedCoupon = null, notice = null)
    }

    fun verifyCoupon() {
        val state = _uiState.value
        val code = state.couponCode.trim()
        // A blank code fails before any request is made and leaves isCouponLoading untouched.
        if (code.isBlank()) {
            _uiState.value = state.copy(notice = SubscriptionNotice(NoticeType.Error, "کد تخفیف را وارد کنید."))
            return
        }
        viewModelScope.launch {
            // The first write copies the snapshot taken before launch; the result writes then read
            // the live value, so edits made during the request are kept.
            _uiState.value = state.copy(isCouponLoading = true, notice = SubscriptionNotice(NoticeType.Info, "در حال بررسی کد تخفیف..."))
            runCatching { repository.verifyCoupon(state.selectedPlanId, code) }
                .onSuccess { coupon ->
                    _uiState.value = _uiState.value.copy(
                        isCouponLoading = false,
                        appliedCoupon = coupon,
                        notice = SubscriptionNotice(NoticeType.Success, coupon.message.ifBlank { "کد تخفیف با موفقیت اعمال شد." }),
                    )
                }.onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isCouponLoading = false,
                        appliedCoupon = null,
                        notice = SubscriptionNotice(NoticeType.Error, error.message ?: "کد تخفیف نامعتبر یا منقضی است."),
                    )
                }
        }
    }

    fun pay() {
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.value = state.copy(isPaymentLoading = true)
            runCatching {
                // A verified coupon's code takes priority; otherwise the typed code, trimmed and
                // possibly empty, is sent unverified.
                val coupon = state.appliedCoupon?.code ?: state.couponCode.trim()
                repository.createSubscriptionTransaction(state.selectedPlanId, state.selectedGatewayId, coupon)
            }.onSuccess { result ->
                _uiState.value = _uiState.value.copy(
                    isPaymentLoading = false,
                    notice = SubscriptionNotice(NoticeType.Success, result.message.orEmpty().ifBlank { "تراکنش با موفقیت ثبت شد." }),
                )
                val token = state.token
                // Card payment links get the user token appended as a query parameter.
                val targetUrl = result.paymentUrl
                    .let { url ->
                        if (url.contains("card_payment", ignoreCase = true) && token.isNotBlank() && !url.contains("user_token=")) {
                            val separator = if (url.contains("?")) "&" else "?"
                            "$url${separator}user_token=${Uri.encode(token)}"
                        } else {
                            url
                        }
                    }
                // The loading flag was already cleared above, so a blank URL only replaces the
                // success notice with an error and emits nothing.
                if (targetUrl.isBlank()) {
                    _uiState.value = _uiState.value.copy(
                        notice = SubscriptionNotice(NoticeType.Error, "لینک پرداخت معتبر نیست."),
                    )
                } else {
                    // The success notice is already in the state before emit, which may suspend
                    // until a collector receives the URL.
                    _paymentUrls.emit(targetUrl)
                }
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isPaymentLoading = false,
                    notice = SubscriptionNotice(NoticeType.Error, error.message ?: "ثبت تراکنش ناموفق بود."),
                )
            }
        }
    }
}

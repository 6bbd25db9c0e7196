/*
 * Follows subscription purchases through the app and the stub server. The flow covers choosing a
 * plan, checking coupons, creating a transaction, opening the payment page outside the app,
 * returning through a payment-result link and listing past purchases. Each test stores a signed-in
 * session before launch, reaches the VIP screen from the profile tab, and checks both the screen
 * and the requests the stub recorded. Outgoing links are read from Robolectric's record of started
 * activities, and return links are delivered through onNewIntent. AccessPolicyRepository's state
 * decides whether the user counts as a subscriber.
 */
package com.cydedex.app.feature

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.cydedex.app.storeSignedInSession
import com.cydedex.app.shown
import com.cydedex.app.MainActivity
import com.cydedex.app.StubServerRule
import com.cydedex.app.appGraph
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.tapText
import com.cydedex.app.waitForText
import com.cydedex.app.waitUntilShown
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private val stub = StubServerRule()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    /**
     * lateinit is used because a test that fails before launch leaves it unset, which closeApp
     * checks.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Captured at launch so closeApp can put it back.
     */
    private lateinit var launchIntent: Intent

    /**
     * Closes the app so nothing of this test (a focused field's blinking cursor) keeps the next one
     * busy. ActivityScenario finds its activity by the launch intent, which a delivered link replaced.
     */
    @After fun closeApp() {
        // A test that never launched has nothing to close.
        if (!::scenario.isInitialized) return
        scenario.onActivity { it.intent = launchIntent }
        scenario.close()
    }

    /**
     * A getter, so the provider is asked on each use; the cast exposes state.
     */
    private val access get() = appGraph().accessPolicyRepositoryProvider.get() as AccessPolicyRepository

    private fun signInSara() = storeSignedInSession()

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The intent is captured once, before any return link can replace it.
        scenario.onActivity { launchIntent = it.intent }
        compose.waitForText("خانه")
    }

    private fun openProfileRow(row: String) {
        compose.tapText("پروفایل")
        compose.waitForText("پروفایل من")
        compose.tapText(row)
    }

    /** The gateway sends the user back: Android hands the link to the running (singleTask) activity's onNewIntent. */
    private fun returnFromGateway(link: String) = scenario.onActivity {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Each call delivers a new view intent, so each link arrives as a fresh return.
        instrumentation.callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /** A snackbar notice shows, then goes (it lies over the screen's lower part while shown). */
    private fun sawNotice(text: String) {
        compose.waitForText(text)
        // Waiting for the notice to leave keeps later taps from landing under the snackbar.
        compose.waitUntilShown { !compose.shown(text) }
    }

    /** The links the app has handed to other apps since the last call (ACTION_VIEW intents Android was asked to start). */
    private fun openedLinks(): List<String> {
        val shadow = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // nextStartedActivity returns and removes the oldest recorded start, or null when none
        // remain, which ends the sequence; each call therefore drains the record. Only view
        // intents are kept, and a null data string becomes empty.
        return generateSequence { shadow.nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString.orEmpty() }.toList()
    }

    private fun applyCoupon(code: String) {
        // Clearing first makes the new code replace the old one.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        // The check button may sit below the visible part, hence the scroll.
        compose.onNodeWithText("بررسی").performScrollTo().performClick()
    }

    @Test fun aUserBuysAPlanWithACouponAndBecomesPaidWhenTheServerSaysSo() {
        signInSara()
        launch()
        openProfileRow("اشتراک ویژه")
        compose.waitForText("سه ماهه")
        compose.onNodeWithText("سه ماهه").performClick()
        compose.tapText("کد تخفیف")
        compose.waitForText("بررسی")
        applyCoupon("FLAT50K")
        compose.waitForText("کد اعمال\u200cشده: FLAT50K")
        compose.waitForText("280,000 تومان")
        compose.onNodeWithText("پرداخت").performClick()
        compose.waitUntilShown { stub.server.requests("create_transaction").isNotEmpty() }
        val sent = stub.server.requests("create_transaction").single()
        // Plan, gateway, coupon and the signed-in user's token are compared in one list, so a
        // mismatch shows all four at once.
        assertEquals(listOf("2", "zarinpal", "FLAT50K", "token-sara"),
            listOf(sent.param("plan_id"), sent.param("gateway_id"), sent.param("discount_code"), sent.userToken))

        // The payment page opens outside the app.
        val transactionId = stub.server.transactions(1).single()["id"].toString().trim('"')
        var opened = emptyList<String>()
        // The drained list is kept in opened, because every openedLinks call empties the record.
        compose.waitUntilShown { openedLinks().also { opened = it }.isNotEmpty() }
        assertEquals(listOf("${stub.server.baseUrl}pay/$transactionId"), opened)
        // Opening the payment page alone grants no access.
        assertFalse(access.state.value.isSubscriber)

        // The gateway confirms the payment to the server, then sends the user back to the app.
        stub.server.grantSubscription(1)
        returnFromGateway("musicsara://app/vip/payment-result?status=ok&transaction=MS-$transactionId")
        // The remaining-days text shows the app asked the server and received the new
        // subscription.
        compose.waitForText("30 روز تا پایان اشتراک")
        assertTrue(compose.shown("کد تراکنش: MS-$transactionId"))
        assertTrue(access.state.value.isSubscriber)
        compose.onNodeWithText("بستن").performClick()
        // The clickable node is chosen, so the tab is tapped and not a plain label of the same
        // text.
        compose.onNode(hasText("پروفایل") and hasClickAction()).performClick()
        // The profile screen shows the same remaining days.
        compose.waitForText("30 روز تا پایان اشتراک")
    }

    @Test fun aReturnFromTheGatewayAloneDoesNotMakeTheUserPaid() {
        signInSara()
        launch()
        // A cancelled payment fails at once, without asking the server.
        val checksBefore = stub.server.requests("userInfo").size
        // This link lacks the app segment and still reaches the result screen.
        returnFromGateway("musicsara://vip/payment-result?status=nok&transaction=MS-9")
        compose.waitForText("Payment was not completed.")
        assertTrue(compose.shown("کد تراکنش: MS-9"))
        assertEquals(checksBefore, stub.server.requests("userInfo").size)
        compose.onNodeWithText("بستن").performClick()
        compose.waitForText("خانه")

        // "ok" in the link is not proof: the screen asks the server, which has no payment on record.
        val checks = stub.server.requests("userInfo").size
        // An https link carrying ok and a message, which the app must still verify with the
        // server.
        returnFromGateway("https://app-host.example/vip/payment-result/?status=ok&transaction=MS-10&msg=paid")
        compose.waitForText("Payment was sent. Activating your Cydedex access.")
        // Allows up to 20 seconds for at least four more userInfo checks, while the screen keeps
        // asking and the server has no payment.
        compose.waitUntilShown(20_000) { stub.server.requests("userInfo").size >= checks + 4 }
        // Runs the main looper two more seconds so pending work lands before the final checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(compose.shown("paid") && compose.shown("کد تراکنش: MS-10"))
        // No remaining-days text: the screen never shows a subscription.
        assertFalse(compose.shown("روز تا پایان اشتراک", substring = true))
        assertFalse(access.state.value.isSubscriber)
        // The stub itself records no subscription either.
        assertFalse(stub.server.isSubscriber(1))
    }

    @Test fun couponsAreCheckedByTheServerAndBoundToThePlan() {
        signInSara()
        launch()
        openProfileRow("اشتراک ویژه")
        compose.waitForText("یک ماهه")
        compose.tapText("کد تخفیف")
        compose.waitForText("بررسی")

        // A blank code is refused without a request.
        compose.onNodeWithText("بررسی").performScrollTo().performClick()
        sawNotice("کد تخفیف را وارد کنید.")
        // An empty list shows the blank code was stopped in the app.
        assertTrue(stub.server.requests("verify_coupon").isEmpty())

        applyCoupon("NOPE")
        sawNotice("کد تخفیف نامعتبر یا منقضی است.")
        // single() shows NOPE was the only check, sent as typed.
        assertEquals("NOPE", stub.server.requests("verify_coupon").single().param("discount_code"))
        assertFalse(compose.shown("کد اعمال\u200cشده", substring = true))
        // FLAT50K is for plans 2 and 3 only; the first plan is chosen.
        applyCoupon("FLAT50K")
        sawNotice("این کد تخفیف برای این پلن نیست.")
        // plan_id 1 shows the check went with the first plan, the one chosen by default.
        assertEquals("1", stub.server.requests("verify_coupon").last().param("plan_id"))

        applyCoupon("off20")
        // The lower-case code comes back shown as OFF20.
        compose.waitForText("کد اعمال\u200cشده: OFF20")
        // 79,200 is the 99,000 plan price less 20 percent.
        compose.waitForText("79,200 تومان")
        // Another plan drops the coupon, and the footer shows that plan's price.
        compose.onNodeWithText("یک ساله").performScrollTo().performClick()
        compose.waitUntilShown { !compose.shown("کد اعمال\u200cشده", substring = true) }
        // Two nodes show the yearly price once the coupon is dropped.
        assertEquals(2, compose.onAllNodesWithText("990,000 تومان").fetchSemanticsNodes().size)
    }

    @Test fun aPurchaseTheServerRefusesOpensNothingAndCardLinksCarryTheToken() {
        signInSara()
        launch()
        openProfileRow("اشتراک ویژه")
        compose.waitForText("یک ماهه")
        compose.tapText("کد تخفیف")
        compose.waitForText("بررسی")
        // A typed code that was never checked still goes with the purchase, and the server refuses it.
        compose.onNode(hasSetTextAction()).performTextInput("NOPE")
        compose.onNodeWithText("پرداخت").performClick()
        sawNotice("کد تخفیف نامعتبر یا منقضی است.")
        // The unchecked code still went with the purchase.
        assertEquals("NOPE", stub.server.requests("create_transaction").single().param("discount_code"))
        // An empty list shows no payment page opened after the refusal.
        assertEquals(emptyList<String>(), openedLinks())
        // The refusal left no transaction stored.
        assertTrue(stub.server.transactions(1).isEmpty())

        // A card-payment page needs to know the user: the app adds the token to its link.
        stub.server.override("create_transaction", "data", mapOf("payment_url" to "{base}card_payment/?id=5", "msg" to "ok"))
        // Removing the code makes the next purchase go without discount_code.
        compose.onNodeWithContentDescription("حذف کد").performClick()
        compose.onNodeWithText("پرداخت").performClick()
        var opened = emptyList<String>()
        compose.waitUntilShown { openedLinks().also { opened = it }.isNotEmpty() }
        assertEquals(null, stub.server.requests("create_transaction").last().param("discount_code"))
        // The token is added with & because the link already holds ?id=5.
        assertEquals(listOf("${stub.server.baseUrl}card_payment/?id=5&user_token=token-sara"), opened)
    }

    @Test fun theTransactionsListPagesThroughTheUsersPurchases() {
        signInSara()
        // The repository is called directly to create purchases before the app shows them.
        val repository = appGraph().defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        runBlocking {
            repository.createSubscriptionTransaction("3", "idpay", "FLAT50K")
            // One coupon purchase on plan 3 and then eleven plain ones on plan 1 make twelve,
            // enough that the list needs a second page.
            repeat(11) { repository.createSubscriptionTransaction("1", "zarinpal", "") }
        }
        // first() is the plan 3 purchase made first, and its transaction code is kept to find on
        // the detail screen.
        val oldest = stub.server.transactions(1).first()["transaction"].toString().trim('"')
        launch()
        openProfileRow("تراکنش\u200cها")
        compose.waitForText("سوابق خرید اشتراک")
        // 99,000 is the plain plan 1 price shown on the first page.
        compose.waitUntilShown { compose.shown("99,000 تومان") }
        assertEquals(listOf("1"), stub.server.requests("vip/getTransactions").map { it.param("page") })
        // The end of the first page asks for the second, which holds the oldest purchase.
        val list = compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("99,000 تومان")))
        // Scrolling to index 10 reaches the end of the first page, which asks for the next page.
        list.performScrollToIndex(10)
        compose.waitUntilShown { stub.server.requests("vip/getTransactions").size == 2 }
        // Retries the scroll until the end marker, page 2 of 2, exists in the list.
        compose.waitUntilShown { runCatching { list.performScrollToNode(hasText("صفحه 2 از 2 • پایان")) }.isSuccess }
        assertEquals(listOf("1", "2"), stub.server.requests("vip/getTransactions").map { it.param("page") })
        // Every page request carried the signed-in token.
        assertTrue(stub.server.requests("vip/getTransactions").all { it.userToken == "token-sara" })

        // 940,000 is the yearly 990,000 less the 50,000 off from FLAT50K, so this opens the oldest
        // purchase.
        compose.tapText("940,000 تومان")
        compose.waitForText("اطلاعات کامل تراکنش")
        // Each value doubles as the assertion message, so a failure names the value that is
        // missing.
        listOf("365 روز", "idpay", oldest, "50000", "در انتظار پرداخت").forEach { assertTrue(it, compose.shown(it)) }
    }
}

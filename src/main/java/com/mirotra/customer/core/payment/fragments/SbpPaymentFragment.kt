/*
 * Runs an SBP payment on a Compose screen. On view creation it loads the order through the
 * activity-scoped PaymentDetailsViewModel, has SbpPaymentProcessor create a payment, then fetches
 * the bank list and fills each bank's link with the QR id cut from the payment URL. Choosing a
 * bank opens that link in another app and starts status polling. The activity's PaymentPresenter
 * completes the payment either when polling succeeds or when an order-status push reports PAID.
 * Each Rx subscription adds an action to pendingRequests, all of which run in onDestroyView, and a
 * lifecycle observer pauses polling on stop.
 */
package com.mirotra.customer.core.payment.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.helpers.UiState
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.mirotra.customer.core.common.utils.ResourceUtils
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload
import presenters.PaymentPresenterProvider
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter
import com.mirotra.customer.core.payment.injection.views.SbpPaymentScreen
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel
import com.mirotra.customer.core.payment.models.PaymentInstrument
import com.mirotra.customer.core.payment.network.dtos.SbpBankMember
import com.mirotra.customer.core.payment.network.dtos.SbpResponseDto
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor
import com.yumasoft.ypos.sushiwhite.customer.R
import api.ApiHelper
import java.math.BigDecimal

class SbpPaymentFragment : BaseFragment(), PushNotificationRegistry.OrderStatusListener {

    /**
     * Compose reads this inside setContent, so each assignment recomposes the screen.
     */
    private val uiState = mutableStateOf<UiState>(UiState.Loading.INSTANCE)
    /**
     * Cleared before each refill, so a retry replaces the bank list instead of appending to it.
     */
    private val bankMembers = mutableStateListOf<SbpBankMember>()

    /**
     * Both ids are set only once the order loads, and the later !! uses depend on that.
     */
    private var orderId: String? = null
    private var storeId: String? = null

    private lateinit var paymentViewModel: PaymentDetailsViewModel
    private lateinit var sbpProcessor: SbpPaymentProcessor

    /**
     * Set on the first onStop and never reset, so an onStart before any stop skips resumePolling.
     */
    private var stopped = false

    /**
     * One action per subscription, run and then cleared when the view is destroyed.
     */
    private val pendingRequests = mutableListOf<() -> Unit>()

    /**
     * Resolved again on each access, so the host activity must implement PaymentPresenterProvider
     * and the fragment must be attached.
     */
    private val presenter: PaymentPresenter
        get() = (requireActivity() as PaymentPresenterProvider).getPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SbpPaymentScreen(
                    uiState = uiState.value,
                    banks = bankMembers,
                    onBankSelected = ::openUrl,
                    onRetry = ::loadOrder,
                    onCancel = ::launchSbpApp,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On API levels below 30 no callback is added and back keeps its default handling; passing
        // this ties the callback to the fragment's lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        launchSbpApp()
                    }
                }
            )
        }

        // Must exist before loadOrder, whose flatMap calls createSbpPayment on it.
        sbpProcessor = SbpPaymentProcessor()
        lifecycle.addObserver(PaymentLifecycleObserver())
        loadOrder()

        // Receives orderId as it is at this moment; onOrderStatusChanged filters against the
        // current orderId.
        PushNotificationRegistry.getInstance().addOrderListener(orderId, this)
    }

    private fun launchSbpApp() {
        val context = requireContext()
        // Cancelling clears the presenter's error, and an error shows both on this screen and
        // through the presenter.
        sbpProcessor.showCancelPaymentDialog(context, orderId!!, storeId!!, object : SbpPaymentProcessor.PaymentCallback {
            override fun onSuccess() {
                presenter.showError(ResourceUtils.getString(R.string.payment_failed_title))
            }

            override fun onCancelled() = resetPresenter()
            override fun onError(errorMessage: String) = showError(errorMessage)
        })
    }

    private fun checkPaymentStatus() {
        // On success the stored tips are removed before the presenter completes the payment.
        sbpProcessor.startStatusPolling(orderId!!, storeId!!, object : SbpPaymentProcessor.PaymentCallback {
            override fun onSuccess() {
                clearTipAmounts()
                presenter.completePayment()
            }

            override fun onCancelled() = resetPresenter()
            override fun onError(errorMessage: String) = showError(errorMessage)
        })
    }

    /**
     * Removes tips stored for every order, not just this one, and commits all removals with a
     * single apply.
     */
    private fun clearTipAmounts() {
        val prefs = SharedPrefsHelper.getPrefs()
        val editor = prefs.edit()
        for (key in prefs.all.keys) {
            if (key.startsWith("tips_amount_")) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    private fun getTipAmount(orderId: String): BigDecimal {
        // With no stored value the default "0" becomes 0.00, and a stored "150" becomes 150.00.
        val amount = SharedPrefsHelper.getStringPref("tips_amount_" + orderId, "0")
        return BigDecimal(amount).setScale(2)
    }

    private fun resetPresenter() = presenter.setError(null)

    private fun showError(message: String) {
        uiState.value = UiState.Error(message)
        presenter.showError(message)
    }

    /**
     * A missing handler app only shows a toast: the state stays unchanged and no polling starts.
     * Other failures, such as requireContext on a detached fragment, go to the outer catch.
     */
    private fun openUrl(url: String) {
        try {
            val context = requireContext()
            val qrIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                startActivity(qrIntent)
                uiState.value = UiState.Loading.INSTANCE
                checkPaymentStatus()
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, getString(R.string.error_app_not_installed), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            showError(getString(R.string.error) + ": " + e.message)
        }
    }

    private fun fetchBankMembers(url: String) {
        // The three arguments are passed exactly as written.
        val request = Application.getComponent().apiService.getQrCode("qr", "yuma", "android").subscribe(
            { response: SbpResponseDto ->
                val qrcId = url.substringAfterLast("/")
                // A URL ending in /AB12 gives the id AB12. A URL with no slash is used whole,
                // because substringAfterLast returns the input when the delimiter is missing.
                bankMembers.clear()
                // Each bank link is a template that gets the QR id filled in
                bankMembers.addAll(response.members.map {
                    // {QUERY_STRING} is always replaced with nothing.
                    it.copy(url = it.url.replace("{QRC_ID}", qrcId).replace("{QUERY_STRING}", ""))
                })
                // Idle switches the screen from the spinner to the bank list.
                uiState.value = UiState.Idle.INSTANCE
            },
            { error: Throwable -> showQrError(error) },
        )
        pendingRequests.add { request.b() }
    }

    private fun showQrError(it: Throwable) {
        uiState.value = UiState.Error(getString(R.string.error) + ": " + it.message)
    }

    /**
     * Also serves as the retry action. Setting Idle first clears any Error left from an earlier
     * attempt.
     */
    private fun loadOrder() {
        uiState.value = UiState.Idle.INSTANCE
        paymentViewModel = ViewModelProvider(requireActivity())[PaymentDetailsViewModel::class.java]

        // doOnSuccess stores the ids before flatMap reads them through !!. A null page URL does
        // nothing, leaving the state Idle with no banks.
        val request = paymentViewModel.loadOrder(true, false).doOnSuccess {
            orderId = it.orderId
            storeId = it.store.id
        }.flatMap {
            val tipAmount = getTipAmount(it.orderId)
            // A null instrument value is passed on as null.
            sbpProcessor.createSbpPayment(orderId!!, storeId!!, tipAmount, paymentViewModel.paymentInstrument.value as PaymentInstrument?)
        }.subscribe(
            { page -> page.url?.let(::fetchBankMembers) },
            { error -> showOrderError(error) },
        )
        pendingRequests.add { request.b() }
    }

    private fun showOrderError(e: Throwable) {
        // ApiHelper builds the error info from the throwable, and only its title is shown.
        val errorInfo = ApiHelper.buildErrorInfoForFragment(e, this)
        showError(errorInfo.title)
    }

    override fun onOrderStatusChanged(payload: OrderStatusChangedPayload?) {
        // Completes only while attached, for the same order id compared case-insensitively, and
        // only when the status is PAID. A null payload throws at the !!.
        if (activity != null && orderId.equals(payload!!.orderId, ignoreCase = true) && payload.payStatus == OrderDto.PaymentStatus.PAID) {
            (paymentViewModel).setWebPaymentInProgress(false)
            presenter.completePayment()
        }
    }

    override fun onDestroyView() {
        // Every queued action runs before the list is cleared, so the subscriptions last until the
        // view is gone.
        pendingRequests.forEach { it() }
        pendingRequests.clear()
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "SbpPaymentFragment"
    }

    // Polling is paused while the fragment is stopped and resumed when it is shown again
    private inner class PaymentLifecycleObserver : DefaultLifecycleObserver {
        /**
         * Resumes only after an earlier stop.
         */
        override fun onStart(owner: LifecycleOwner) {
            if (stopped) sbpProcessor.resumePolling()
        }

        override fun onStop(owner: LifecycleOwner) {
            stopped = true
            sbpProcessor.pausePolling()
        }
    }

    companion object {
        /**
         * Takes no arguments because the order comes from the activity's ViewModel.
         */
        fun create(): SbpPaymentFragment {
            return SbpPaymentFragment()
        }
    }
}

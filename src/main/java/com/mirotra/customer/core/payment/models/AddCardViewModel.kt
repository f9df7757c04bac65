/*
 * Runs the add-card flow. startPayment clears the flags left by an earlier attempt, then
 * requestPaymentProcessData fetches the store to get its payment processor type and passes it to
 * tryPay, which returns the form URL and the redirect URL. Each public property reads and writes a
 * Compose state holder, so the UI recomposes when a request callback changes it. Once the card
 * form is done, requestSuccess clears the form URL and confirms the binding; on success it leaves
 * the screen after two seconds. An error in either chain sets a flag and is logged rather than
 * thrown.
 */
package com.mirotra.customer.core.payment.models

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class AddCardViewModel : ViewModel() {
    var isPaymentUnavailable: Boolean
        get() = _isPaymentUnavailable.value
        set(value) {
            _isPaymentUnavailable.value = value
        }

    var isRequestFailed: Boolean
        get() = _isRequestFailed.value
        set(value) {
            _isRequestFailed.value = value
        }

    var redirectUrl: String
        get() = _redirectUrl.value
        set(value) {
            _redirectUrl.value = value
        }

    var isStoreLoading: Boolean
        get() = _isStoreLoading.value
        set(value) {
            _isStoreLoading.value = value
        }

    var formUrl: String
        get() = _formUrl.value
        set(value) {
            _formUrl.value = value
        }

    /**
     * This only sets the flag to true; startPayment or the setter clears it again.
     */
    fun markPaymentUnavailable() {
        _isPaymentUnavailable.value = true
    }

    private val _isPaymentUnavailable = mutableStateOf<Boolean>(false)
    private val _isRequestFailed = mutableStateOf<Boolean>(false)
    private val _isBindingCompleted = mutableStateOf<Boolean>(false)
    private val _formUrl = mutableStateOf<String>("")
    private val _redirectUrl = mutableStateOf<String>("")
    private val _isStoreLoading = mutableStateOf<Boolean>(false)
    private val TAG = "AddCardViewModel"

    /**
     * Clears the outcome flags of any earlier attempt before the new request, so a retry starts
     * without the last failure or completion showing.
     */
    fun startPayment(storeId: String) {
        _isStoreLoading.value = true
        _redirectUrl.value = ""
        _isPaymentUnavailable.value = false
        _isRequestFailed.value = false
        _isBindingCompleted.value = false
        requestPaymentProcessData(storeId)
    }

    fun requestPaymentProcessData(storeId: String) {
        Logger.info(
            TAG,
            " requestPaymentProcessData start"
        )
        // The two requests run in sequence, since tryPay needs the processor type from the store
        // response. A missing result gives a null type, which is passed on as it is.
        Application.getComponent()
            .getAppComponent().getStore(storeId)
            .subscribe({ storeResponse ->
                val paymentProcessorType = storeResponse.result?.paymentProcessorType
                // Because of the safe call, a null from tryPay skips the subscription, so neither
                // URL nor any flag changes.
                Application.getComponent()
                    .getPaymentService().tryPay(
                        storeId,
                        paymentProcessorType
                    )
                    ?.subscribe(
                        { payResponse ->
                            // a missing URL is stored as an empty string
                            _formUrl.value = payResponse?.result?.formUrl?.toString() ?: ""
                            // A missing redirect URL stays the text "null", which no page URL
                            // starts with (an empty one would match every page).
                            _redirectUrl.value = payResponse?.result?.redirectUrl.toString()
                        },
                        { e ->
                            Logger.logException(e)
                            // The tryPay error path and the getStore error path below end the same
                            // way: both mark payment as unavailable.
                            this.markPaymentUnavailable()
                            Logger.error(
                                this.TAG,
                                " Error: $e"
                            )
                        })
            }, { e ->
                Logger.logException(e)
                this.markPaymentUnavailable()
                Logger.error(
                    this.TAG,
                    " Error: $e"
                )
            })
    }

    /**
     * Clearing _formUrl and isStoreLoading happens at once, before completeBindingCreation
     * answers.
     */
    fun requestSuccess(context: FragmentActivity, storeId: String) {
        _formUrl.value = ""
        _isStoreLoading.value = false
        Application.getComponent()
            .getPaymentService().completeBindingCreation(storeId)
            .subscribe(
                { response: PosBaseResponse<*>? ->
                    Logger.info(
                        this.TAG,
                        "completeBindingCreation success"
                    )
                    // Set before the delayed exit, so the UI can show completion during the wait.
                    // TimeUnit converts 2 seconds to 2000 ms.
                    this._isBindingCompleted.value = true
                    viewModelScope.launch {
                        delay(TimeUnit.SECONDS.toMillis(2))
                        // The back press touches the activity, so it is switched onto the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            context.onBackPressed()
                            Logger.info(
                                this@AddCardViewModel.TAG,
                                "Return to back after 2 seconds"
                            )
                        }
                    }
                },
                { e ->
                    Logger.error(
                        this.TAG,
                        "Error: " + e.message
                    )
                    // Failure also marks the binding as completed, so the UI stops waiting.
                    // isRequestFailed is what tells success and failure apart.
                    this._isBindingCompleted.value = true
                    this._isRequestFailed.value = true
                })
    }

    var isBindingCompleted: Boolean
        get() = _isBindingCompleted.value
        set(value) {
            _isBindingCompleted.value = value
        }
}

package com.mirotra.customer.core.homescreen.models

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.order.network.dtos.AddOrderToCustomerDto
import com.yumasoft.ypos.sushiwhite.customer.R
import ordering.RefrigeratorOrderFlow
import retrofit2.HttpException

open class OrderQrViewModel : ViewModel() {

    /**
     * Holds the text for the latest failure. showError pairs it with _errorCode, while
     * addOrderByQr sets it alone for a QR without the order prefix.
     */
    private val _errorMessage = MutableLiveData<String?>()
    var errorMessage: LiveData<String?> = _errorMessage

    /**
     * Error code as text. It is null when showError gets a throwable that is neither
     * PosErrorContainer nor HttpException, and "-1" for an error entry with no code.
     */
    private val _errorCode = MutableLiveData<String?>()
    var errorCode: LiveData<String?> = _errorCode

    private val _orderStatus = MutableLiveData<String>()
    val orderStatus: LiveData<String> = _orderStatus

    private val _scanMessage = MutableLiveData<String>()
    var scanMessage: LiveData<String>  = _scanMessage

    private val _dooState = MutableLiveData<String>()
    var dooState: LiveData<String>  = _dooState

    private val _door_message = MutableLiveData<String>()
    val doorMessage: LiveData<String>  = _door_message


    /**
     * Извлекает идентификатор заказа из QR-кода.
     * Проверяет на соответствие формату "ypos://o/{orderID}" и возвращает orderID или null.
     * @param qrCode Строка, считанная из QR-кода
     * @return Идентификатор заказа или null, если QR-код невалиден
     */
    private fun extractOrderId(qrCode: String): String? {
        val prefix = "ypos://o/"
        return if (qrCode.startsWith(prefix)) {
            qrCode.removePrefix(prefix)
        } else {
            null
        }
    }


    @SuppressLint("StringFormatInvalid")
    private fun showError(throwable: Throwable, context: Context) {
        // Each entry overwrites both LiveData values, so with several errors observers end up with
        // the code and details of the last one.
        if (throwable is PosErrorContainer && throwable.errors.isNotEmpty()) {
            val errors = throwable.errors
            for (error in errors) {
                val errorCode = error.apiErrorCode
                val codeValue = error.code ?: -1
                val message =
                    errorCode?.let { context.getString(it.messageResId) }
                        ?: context.getString(R.string.unknown_error)
                // Details fall back in order: the API code's details resource, then the server's
                // message, then a generic text.
                val details =
                    errorCode?.let { context.getString(it.detailsResId) }
                        ?: error.message
                        ?: context.getString(R.string.unknown_error_message)
                _errorCode.value = codeValue.toString()
                _errorMessage.value = details
            }
        } else if (throwable is HttpException) {
            val code = throwable.code()
            val message =
                context.getString(R.string.customer_added_error) + " (Код: $code)"
            _errorCode.value = code.toString()
            _errorMessage.value = message
        } else {
            _errorCode.value = null
            val defaultMessage =
                context.getString(R.string.customer_added_error)
            _errorMessage.value = defaultMessage
        }
    }

    fun addOrderByQr(qrCode: String, context: Context) {

        val orderId = extractOrderId(qrCode)
        if (orderId == null) {
            _errorMessage.value =  context.getString(R.string.order_canceled)
            return
        } else {

            Application
                .getComponent()
                .orderApi
                .addOrderToCustomer2(AddOrderToCustomerDto(orderId))
                .v({

                    _orderStatus.value = context.getString(R.string.customer_added)

                }) { throwable ->
                    showError(throwable as Throwable, context)
                }

        }

    }

    fun openDoorByQr(qrCode: String, context: Context) {
        val result = ApiManager.parseDeepLink(qrCode)

        // storeId and tablePath are both passed on to loadStore and createRefrigeratorOrder. A
        // result missing either one is treated as a wrong QR.
        if (result != null && result.storeId != null && result.tablePath != null) {
            Application.getComponent().getStoreRepository().loadStore(result.storeId)
                .v({

                        // The cast throws unless the caller passed a FragmentActivity. The door
                        // message is set only after createRefrigeratorOrder returns.
                        RefrigeratorOrderFlow.createRefrigeratorOrder(context as FragmentActivity, result.storeId, result.tablePath, it)
                    _door_message.value = context.getString(R.string.door_open_title)
                }) { throwable ->  showError(throwable, context)}

        } else {
            _scanMessage.value = context.getString(R.string.wrong_qr)
        }

    }


}

package com.mirotra.customer.core.homescreen.models

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * OrderQrViewModel under the names the home screen scanner uses: a store QR ("ypos://s/...")
 * opens the store's fridge, an order QR ("ypos://o/{id}") adds the order to the customer.
 */
class ScannerViewModel : OrderQrViewModel() {
    val successEvent: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(orderStatus) { value = it }
        addSource(doorMessage) { value = it }
    }

    val errorEvent: LiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(errorMessage) { value = it }
        addSource(scanMessage) { value = it }
    }

    val errorTitle: LiveData<String?> get() = errorCode

    fun openStore(qrCode: String, activity: FragmentActivity) = openDoorByQr(qrCode, activity)

    fun openOrder(qrCode: String, activity: FragmentActivity) = addOrderByQr(qrCode, activity)
}

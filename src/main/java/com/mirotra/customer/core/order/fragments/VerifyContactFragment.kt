package com.mirotra.customer.core.order.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.mirotra.customer.core.base.fragments.BaseDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.order.view.PhoneCallVerificationView
import com.mirotra.customer.core.order.view.VerifyOptions
import com.mirotra.customer.core.order.view.VerifySmsEntryView
import com.mirotra.customer.core.order.view.VerifyTelegramView
import com.mirotra.customer.core.order.viewModel.OrderSummaryViewModelFactory
import com.mirotra.customer.core.order.viewModel.OrderViewModel
import com.mirotra.customer.core.order.viewModel.VerifyContactViewModel

/**
 * Confirms the customer's contact with a code (SMS, or a flash call when that is the chosen
 * method, or Telegram's bot; with several channels offered, the customer first picks one) and tells the parent fragment, or else the activity, whether it was confirmed.
 */
class VerifyContactFragment : BaseDialogFragment() {

    interface ContactVerifyListener {
        fun onVerifyDismissed(fragment: VerifyContactFragment, verified: Boolean)
    }

    private var verified = false

    override fun getScreenName() = "VerifyContactFragment"

    private val viewModel: OrderViewModel by lazy {
        ViewModelProvider(this, OrderSummaryViewModelFactory(this))[OrderViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val method by viewModel.selectedMethodFlow.collectAsState()
                val onDone: (Boolean) -> Unit = { ok ->
                    verified = ok
                    if (ok) dismiss() // a wrong code stays on the sheet with its message
                }
                if (method == VerifyContactViewModel.VerificationMethod.IdleMethod) {
                    // several channels offered: the customer picks one, which sends the code
                    VerifyOptions(viewModel, viewModel.confirmationTypes, viewModel.phoneNumber, { dismiss() }, requireContext(), requireActivity())
                } else if (method == VerifyContactViewModel.VerificationMethod.FlashCallMethod) {
                    PhoneCallVerificationView(onDone, viewModel) { dismiss() }
                } else if (method == VerifyContactViewModel.VerificationMethod.TelegramMethod) {
                    // once the server has answered the request: its bot link, then its confirmation awaited
                    viewModel.confirmationRequest?.let { request ->
                        VerifyTelegramView(viewModel, request.linkForCustomer ?: "", request.checkType, { dismiss() }) { dismiss() }
                    }
                } else {
                    VerifySmsEntryView(onDone, viewModel) { dismiss() }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = requireArguments().getBoolean("cancelable")
        if (savedInstanceState == null) viewModel.fetchProfileAndRequestCode(requireContext())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = parentFragment as? ContactVerifyListener
            // shown by the order screen's holder: the order screen it holds goes on
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull { it is ContactVerifyListener } as? ContactVerifyListener
            ?: activity as? ContactVerifyListener
        listener?.onVerifyDismissed(this, verified)
    }

    companion object {
        @JvmStatic
        fun newInstance(changeContact: Boolean, cancelable: Boolean) = VerifyContactFragment().apply {
            arguments = Bundle().apply {
                putBoolean("changeContact", changeContact)
                putBoolean("cancelable", cancelable)
            }
        }
    }
}

/*
 * Shows a bottom sheet listing the payment instruments that the hosting activity's presenter
 * supplies, and hands a tapped item back to that presenter. When the dialog is shown, it opens
 * collapsed with a peek height equal to the screen height, and a slide callback is attached. From
 * then on, dragging the sheet below that position dismisses it. The view is inflated in
 * onCreateView, and onViewCreated then builds the loading/content switcher before loading. The
 * loader relies on that switcher, so this order matters. The nullable fields hold this per-view
 * state, and the binding is cleared when the view is destroyed.
 */
package com.mirotra.customer.core.payment.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher
import com.mirotra.customer.core.payment.adapters.PaymentInstrumentsAdapter
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment.PaymentInstrumentHost
import com.mirotra.customer.core.payment.models.PaymentInstrument
import com.yumasoft.ypos.sushiwhite.customer.R
import api.ApiHelper
import binding.PaymentInstrumentBinding
import analytics.Analytics
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider

class PaymentInstrumentBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "PaymentInstrumentBottomSheet"

        @JvmStatic
        fun newInstance(): PaymentInstrumentBottomSheet {
            return PaymentInstrumentBottomSheet()
        }
    }

    /**
     * Resolved on every access by casting the activity, so it throws if the fragment is detached
     * or the activity is not an OrderActivityPresenterProvider.
     */
    private val orderActivityPresenter: PaymentInstrumentHost
    get() {
        val host = requireActivity() as OrderActivityPresenterProvider
        return host.orderActivityPresenter
    }

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var adapter: PaymentInstrumentsAdapter? = null
    private var loadingHelper: ViewStateSwitcher? = null
    private var binding: PaymentInstrumentBinding? = null

    private fun attachSheetCallback() {
        val callback = PaymentInstrumentSheetCallback(this)
        bottomSheetBehavior?.addBottomSheetCallback(callback)
    }

    /**
     * Shows the loading view, then subscribes once to the presenter's instruments. Each emission
     * builds a fresh adapter and wires both tap listeners before switching back to the content
     * view. The subscription handle is not kept.
     */
    private fun loadPaymentInstruments() {
        loadingHelper!!.showLoading()
        orderActivityPresenter.instruments!!.subscribe({ instruments: List<PaymentInstrument> ->
            adapter = PaymentInstrumentsAdapter(instruments, context)
            // A normal tap reports the item as selected, passing false through unchanged, then
            // closes the sheet.
            adapter!!.setSelectionListener { value: Any? -> val instrument = value as PaymentInstrument?
                orderActivityPresenter.onInstrumentSelected(instrument, false)
                bottomSheetDialog!!.dismiss()
            }
            // A tap on the promoted entry passes the item to onInstrumentDeleted instead, and then
            // also closes the sheet.
            adapter!!.setPromotedSelectionListener { value: Any? -> val instrument = value as PaymentInstrument?
                orderActivityPresenter.onInstrumentDeleted(instrument, false)
                bottomSheetDialog!!.dismiss()
            }
            binding?.list?.adapter = adapter
            loadingHelper!!.showContent()
        }) { throwable: Throwable -> onPaymentError(throwable) }
    }

    /**
     * The exception is always logged. When the fragment has no context, it returns before both the
     * dialog and showContent, so the loading view stays visible.
     */
    private fun onPaymentError(throwable: Throwable) {
        Logger.logException(throwable)
        val ctx = context ?: return
        ApiHelper.showErrorDialog(throwable, ctx)
        loadingHelper!!.showContent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog!!.setOnShowListener { dialogInterface: DialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            // If the Material container is not found, no behavior is stored and the
            // slide-to-dismiss callback is never attached.
            val sheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (sheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(sheet)
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                // Peek at the full screen height so the collapsed sheet shows everything
                val peekHeight = Resources.getSystem().displayMetrics.heightPixels
                // For example, a 2400 px tall screen gives a 2400 px peek, so nothing stays hidden
                // below the collapsed position.
                bottomSheetBehavior!!.peekHeight = peekHeight
                // If the binding is already null, the safe call skips this, and the callback is
                // never added.
                binding?.content?.post { this.attachSheetCallback() }
            }
        }
        return bottomSheetDialog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentInstrumentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent("mirotra.customer.order.paymentTypes")

        // Toggles between the loading_ui view and the list, fading between them.
        loadingHelper = ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(binding!!.list)
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out)
            .build()
        // This sets the activity's title, not a title on the sheet.
        requireActivity().setTitle(R.string.payment_instrument)


        binding!!.list.setLayoutManager(LinearLayoutManager(context))

        loadPaymentInstruments()
    }

    class PaymentInstrumentSheetCallback(private val fragment: PaymentInstrumentBottomSheet) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Dragged below the collapsed position: close the sheet
            if (slideOffset < 0) {
                fragment.dismiss()
            }
        }
    }
}

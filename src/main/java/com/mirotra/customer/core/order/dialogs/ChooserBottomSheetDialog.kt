/*
 * Shows a bottom sheet listing actions passed in as JSON, optionally with a hint, and reports the
 * tapped position to the activity's presenter. newInstance serialises the list into the arguments,
 * onCreate parses it back with Gson, and onViewCreated binds it to an AddressListAdapter and shows
 * or hides the hint. When the dialog is shown, setupBottomSheet sets the peek height to the full
 * display height and then posts the attachment of a callback. The host activity must implement
 * OrderActivityPresenterProvider, or a click throws ClassCastException.
 */
package com.mirotra.customer.core.order.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.common.misc.ListItem
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.order.adapters.AddressListAdapter
import com.yumasoft.ypos.sushiwhite.customer.R
import app.binding.ChooserBottomSheetBinding
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider

/**
 * Bottom sheet that lets the user choose one of the given actions.
 */
class ChooserBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Null when there are no arguments or the JSON string is empty; handed to the adapter as is.
     */
    var actions: List<ListItem>? = null
    /**
     * String resource id for the hint, or -1 for none.
     */
    private var hintRes = 0
    /**
     * Kept so a click can hand the dialog to chooserClickListener.
     */
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Set in onViewCreated; setupBottomSheet posts through it with !!, so the view must exist
     * before the dialog is shown.
     */
    private var addressListView: View? = null
    var binding: ChooserBottomSheetBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog!!.setOnShowListener { dialogInterface: DialogInterface ->
            setupBottomSheet(
                dialogInterface
            )
        }
        return dialog!!
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet)
            // State 4 is BottomSheetBehavior.STATE_COLLAPSED. With the peek height equal to the
            // display height, the collapsed sheet can open to full height.
            behavior!!.setState(4)
            behavior!!.setPeekHeight(Resources.getSystem().displayMetrics.heightPixels)
            // The callback is attached on a later pass of the list view's message queue, not
            // during the show callback itself.
            addressListView!!.post { addBottomSheetCallback() }
        }
    }

    private fun addBottomSheetCallback() {
        val callback: BottomSheetBehavior.BottomSheetCallback = ChooserSheetCallback()
        if (behavior != null) {
            behavior!!.addBottomSheetCallback(callback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val actionsJson = args.getString(ARG_ACTIONS)
            // TextUtils.isEmpty treats null and "" alike. newInstance(null) stores the JSON text
            // null, which is not empty, so Gson parses it back to a null list.
            if (!TextUtils.isEmpty(actionsJson)) {
                val itemType = object : TypeToken<List<ListItem>>() {}.type
                actions = JsonUtils.getGson().fromJson(actionsJson, itemType)
            }
            // Gives -1 when the key is absent, and newInstance never sets it, so sheets made
            // through newInstance show no hint.
            hintRes = args.getInt(ARG_HINT_RES, -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooserBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the layout lacks hint_v or hint_sublabel.
        val hintView = view.findViewById<View>(R.id.hint_v)!!
        val hintTextView = view.findViewById<TextView>(R.id.hint_sublabel)!!
        addressListView = view.findViewById(R.id.address_list)
        binding!!.addressList.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            onItemClicked(
                parent,
                view,
                position,
                id
            )
        }
        val adapter = AddressListAdapter(activity, actions)
        binding!!.addressList.adapter = adapter
        // -1 hides the hint; any other value is passed to setText as a string resource id.
        if (hintRes != -1) {
            hintView.visibility = View.VISIBLE
            hintTextView.setText(hintRes)
        } else {
            hintView.visibility = View.GONE
        }
    }

    /**
     * Only the position is forwarded. ?. skips the call when the presenter has no
     * chooserClickListener, and this method itself does not dismiss the sheet.
     */
    private fun onItemClicked(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
            (requireActivity() as OrderActivityPresenterProvider).presenter.chooserClickListener?.onClick(dialog, position)
    }

    /**
     * Both overrides are empty, so attaching this callback changes no sheet behaviour.
     */
    private class ChooserSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    companion object {
        const val TAG = "ChooserBottomSheetDialog"
        const val ARG_ACTIONS = "actions"
        const val ARG_HINT_RES = "hint_res"

        @JvmStatic
        fun newInstance(actions: List<ListItem>?): ChooserBottomSheetDialog {
            val args = Bundle()
            args.putString(ARG_ACTIONS, JsonUtils.getGson().toJson(actions))
            val sheet = ChooserBottomSheetDialog()
            sheet.arguments = args
            return sheet
        }
    }
}

/*
 * Shows the customer's vehicles in a bottom sheet dialog and lets them add a new one without
 * leaving the sheet. A fragment-scoped VehicleListViewModel drives a ComposeView: its busy flag
 * switches between the car list and the add-car form. The dialog's show listener expands the sheet
 * and ties draggability to the view model's noVehicles flag. The car list needs the host
 * activity's order presenter.
 */
package com.mirotra.customer.core.order.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mirotra.customer.core.order.presenters.OrderScreenView
import com.mirotra.customer.core.order.view.AddNewCarView
import com.mirotra.customer.core.order.view.ListOfCarsView
import com.mirotra.customer.core.order.viewModel.VehicleListViewModel
import com.mirotra.customer.core.order.viewModel.VehicleListViewModelFactory
import com.yumasoft.ypos.sushiwhite.customer.R
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider

/* This class represents bottom sheet fragment, the fragment hosts composable that is then used to display user's car to order page */
class ClientsCarBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and then read by the show listener and the composable, so neither
     * may run before onCreateView.
     */
    private lateinit var clientCarViewModel: VehicleListViewModel

    companion object {

        const val TAG = "ClientsCarBottomSheetFragment"

        @JvmStatic
        fun newInstance(): ClientsCarBottomSheetFragment {
            return ClientsCarBottomSheetFragment()
        }
    }

    /**
     * Forces the sheet open, for example before the taller add-car form appears. The dialog must
     * be showing and contain the design_bottom_sheet view, or the non-null assertion throws.
     */
    private fun expandBottomSheet() {
        val bottomSheetInternal = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(bottomSheetInternal!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The host activity must implement OrderActivityPresenterProvider or the cast throws. A null
     * presenter hides the car list.
     */
    private fun getOrderPresenter(): OrderScreenView? {
        return (requireActivity() as OrderActivityPresenterProvider).getOrderPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val factory = VehicleListViewModelFactory(this)

        // Scoping to this fragment keeps the same view model across recompositions and
        // configuration changes.
        clientCarViewModel = ViewModelProvider(
            this, factory
        ).get(VehicleListViewModel::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                ClientCarsBottomSheetContent(clientCarViewModel, ::dismiss) { expandBottomSheet() }
            }

            // Runs on each show, after the view exists, so the bottom sheet view can be found and
            // expanded.
            dialog?.setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                val behavior = bottomSheetInternal?.let { BottomSheetBehavior.from(it) }
                behavior?.isHideable = true
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED

                // With no vehicles, dragging is disabled so a swipe cannot close the sheet.
                clientCarViewModel.noVehicles.observe(viewLifecycleOwner) { noVehicles ->
                    behavior?.isDraggable = !noVehicles
                }

                behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // State changes are ignored
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
    }

    @Composable
    fun ClientCarsBottomSheetContent(
        clientCarViewModel: VehicleListViewModel,
        onDismiss: () -> Unit,
        onAddCarClick: () -> Unit
    ) {
        // Starts as false until busy emits, so the list appears first.
        val showAddNewCar by clientCarViewModel.busy.observeAsState(false)
        //Check whether to present add new car UI
        if (showAddNewCar) {
            // Dismissing the form clears busy, which brings back the list.
            AddNewCarView(
                carsViewModel = clientCarViewModel,
                vehicleInserted = { car -> clientCarViewModel.addVehicle(car) },
                dismissAddNewCar = { clientCarViewModel.setBusy(false) }
            )
        } else {
            // With no presenter, this branch draws nothing.
            getOrderPresenter()?.let { presenter ->
                ListOfCarsView(
                    clientCarViewModel = clientCarViewModel,
                    onAddCarClick = {
                        onAddCarClick()
                        clientCarViewModel.setBusy(true)
                    },
                    onDismiss = onDismiss,
                    orderActivityPresenter = presenter
                )
            }
        }
    }
}

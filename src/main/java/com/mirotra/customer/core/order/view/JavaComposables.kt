package com.mirotra.customer.core.order.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import androidx.compose.runtime.currentComposer
import com.mirotra.customer.core.order.presenters.OrderScreenView
import com.mirotra.customer.core.order.viewModel.OrderViewModel
import com.mirotra.customer.core.order.viewModel.VehicleListViewModel
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto

// Kotlin entries to the composables of this package that are kept in compiled (Java) form; each
// hands the current composer to the Java method.

/** The form that adds a car (AddNewCarViewKt). */
@Composable
fun AddNewCarView(
    carsViewModel: VehicleListViewModel,
    vehicleInserted: (CustomerVehicleDto) -> Unit,
    dismissAddNewCar: () -> Unit,
) = AddNewCarViewKt.AddNewCarView(carsViewModel, vehicleInserted, dismissAddNewCar, currentComposer, 0)

/** One car row (CarItemViewKt); onClick gets the row's car. */
@Composable
fun CarItem(
    viewModel: VehicleListViewModel,
    car: CustomerVehicleDto,
    onClick: (CustomerVehicleDto) -> Unit,
    onDismiss: () -> Unit,
    presenter: OrderScreenView,
) = CarItemViewKt.CarItemView(
    viewModel, car, onClick as uk.l_2<Any?, Any?>, onDismiss as uk.a_2<Any?>, presenter, currentComposer as s0.k_2, 0
)

/** The choice among the server's confirmation channels (VerifyOptionsViewKt); Continue sends the code by the one picked. */
@Composable
fun VerifyOptions(
    viewModel: OrderViewModel,
    options: List<ConfirmationTypeItem>,
    phoneNumber: String,
    onBack: () -> Unit,
    context: Context,
    activity: FragmentActivity,
) = VerifyOptionsViewKt.VerifyOptionsView(
    viewModel, options, phoneNumber, { _: Any? -> }, onBack, context, activity, currentComposer as s0.k_2, 0
)

/*
 * Shows the customer's vehicle list in the order flow, driven by three LiveData streams on the
 * view model: the vehicles, a load state and a busy flag. The load state picks what is drawn: a
 * spinner, an error text, or the list of CarItem rows with an add button beneath. In the success
 * state, if the list is empty and the busy flag is true, the list is not drawn and onAddCarClick
 * is invoked from an effect instead.
 */
package com.mirotra.customer.core.order.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.order.presenters.OrderScreenView
import com.mirotra.customer.core.order.viewModel.VehicleListState
import com.mirotra.customer.core.order.viewModel.VehicleListViewModel
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto
import com.yumasoft.ypos.sushiwhite.customer.R

@Composable
fun ListOfCarsView(
    clientCarViewModel: VehicleListViewModel,
    onAddCarClick: () -> Unit,
    onDismiss: () -> Unit,
    orderActivityPresenter: OrderScreenView
) {
    // observeAsState supplies a starting value until the LiveData emits, so the first composition
    // sees an empty list, Loading and false; each later emission recomposes this function.
    val carsState: List<CustomerVehicleDto> by clientCarViewModel.vehicles.observeAsState(emptyList())
    // Starting from Loading means the spinner shows until the view model publishes its first
    // state.
    val state by clientCarViewModel.state.observeAsState(VehicleListState.Loading.INSTANCE)
    val shouldPersistCar by clientCarViewModel.busy.observeAsState(false)

    // Any state that is not Loading, Error or Success falls through to the empty else branch and
    // draws nothing.
    when (state) {
        is VehicleListState.Loading -> {
            // The minimum height of 300dp gives the loading area a fixed footprint while the
            // spinner is centred inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 300.dp)
                    .wrapContentSize(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = colorResource(R.color.accent),
                    strokeWidth = 4.dp
                )
            }
        }

        is VehicleListState.Error -> {
            // The error branch shows only this text, with no action attached.
            Text(
                stringResource(R.string.error_loading_cars),
            )

        }

        is VehicleListState.Success -> {
            // Both conditions must hold; an empty list with busy false goes to the else branch and
            // shows an empty list with only the add button.
            if (carsState.isEmpty() && shouldPersistCar) {
                // No cars yet: go straight to adding one
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this runs once while the branch stays in composition, but it
                    // runs again if the state leaves Success and later returns with the same
                    // condition.
                    onAddCarClick()
                }
            }
            else{
                // navigationBarsPadding keeps the list and the button clear of the system
                // navigation bar.
                Column(
                    modifier = Modifier.navigationBarsPadding()
                ) {

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // The row's delete icon calls removeVehicle with that vehicle; the same view model,
                        // dismiss callback and presenter are passed down to every row.
                        items(carsState) { carDto ->
                            CarItem(clientCarViewModel, carDto, onClick = {
                                clientCarViewModel.removeVehicle(carDto)
                            }, onDismiss, orderActivityPresenter)
                            // The 8dp spacer follows every row, including the last one.
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // The button shows "Add car" (CustomerCarsViewSingletons' content).
                        Button(
                            onClick = onAddCarClick,
                            modifier = Modifier
                                .height(50.dp)
                                .fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(R.color.accent)
                            ),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius))
                        ) {
                            // The text colour is set here explicitly rather than taken from the
                            // button colours.
                            Text(stringResource(R.string.button_add_car_text), color = colorResource(R.color.text_white))
                        }
                    }

                }
            }
        }

        else -> {
        }
    }
}

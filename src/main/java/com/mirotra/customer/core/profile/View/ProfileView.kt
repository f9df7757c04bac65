/*
 * Hosts the customer profile screen as Compose content inside a fragment. It shows a spinner until
 * the profile arrives, then a scrolling list: current order status, points, shortcut buttons,
 * editable contact fields, cards and settings, and legal information. Profile data comes from
 * ProfileViewModel. OrderStatusViewModel holds the current order and review state.
 * ReviewLinksViewModel holds the links that drive ReviewOnMapsView. When
 * AppSettings.isShowCourier() is false, review events are observed from onCreateView, and the
 * closed order is fetched on every resume and whenever the order-loaded flag turns true. A review
 * success copies the review result into the links, and the map-review view is composed from then
 * on.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.borderedBox
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.homescreen.models.ReviewLinksViewModel
import com.mirotra.customer.core.homescreen.models.ViewModelFactory
import com.mirotra.customer.core.homescreen.view.OrderClosedStatusView
import com.mirotra.customer.core.homescreen.view.OrderStatusView
import com.mirotra.customer.core.homescreen.view.ReviewOnMapsView
import com.mirotra.customer.core.legal.models.LegalDocument
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * Builds its UI only in Compose; onCreateView returns a bare ComposeView whose content is
 * ProfileCard.
 */
class ProfileView : BaseFragment() {
    /**
     * Whenever links holds a value, ProfileCard composes ReviewOnMapsView after the Scaffold.
     * observeOrderEvents fills it, and onResume calls hideLinks on it.
     */
    private val orderViewModel: ReviewLinksViewModel by viewModels()

    private val profileViewModel: ProfileViewModel by viewModels()

    /**
     * Returned unchanged by getScreenName, so reassigning this var changes the reported screen
     * name.
     */
    var title: String = "profile"

    /**
     * Built lazily because requireContext and requireActivity throw until the fragment is
     * attached. The first read happens in onCreateView, onResume or composition, when both are
     * available. It is keyed by OrderStatusViewModel in this fragment's own ViewModelStore, so one
     * instance serves the observer, onResume and ProfileCard.
     */
    private val homeViewModel: OrderStatusViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(requireContext(), requireActivity() as androidx.fragment.app.t_2) as ViewModelProvider.Factory)[OrderStatusViewModel::class.java]
    }

    override fun getScreenName(): String =
        title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order tracking is skipped entirely when the courier setting is on. The same check guards
        // fetchOrderOnClose in onResume and the order status item in the list.
        if (!AppSettings.isShowCourier()) {
            observeOrderEvents()
        }
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            // Content is set only on API 26 and above; on older versions the returned ComposeView
            // has no content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ProfileCard(profileViewModel)
            }
        }

        return composeView
    }

    /*
    * After a successful review, shows the review links for the reviewed order unless some are already shown.
    * */
    private fun observeOrderEvents() {
        // Only ReviewSuccess is acted on; any other review state emitted here is ignored.
        homeViewModel.reviewState.observe(viewLifecycleOwner) { reviewResult ->
            if (reviewResult is OrderDetailViewModel.ReviewResult.ReviewSuccess) {
                // Reads the current value of reviewResult at the moment of success rather than
                // observing it. If that value is still null, nothing is saved for this event.
                val existingAnswers = homeViewModel.reviewResult.value
                if (existingAnswers != null) {
                    // A null links value is the only case in which links are saved, so a second
                    // success event cannot overwrite links that are already present.
                    if (orderViewModel.links.value == null) {
                        orderViewModel.saveLinks(existingAnswers)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // hideLinks runs only when links currently hold a value, so that leftover review links
        // from before the pause are dealt with on return.
        if (orderViewModel.links.value != null) {
            orderViewModel.hideLinks()
        }
        // Addresses are reloaded on every resume, so changes made on other screens reach the
        // address button's list.
        profileViewModel.refreshAddresses()
        if (!AppSettings.isShowCourier()) {
            // Runs on each resume alongside the LaunchedEffect in ProfileCard, which fetches again
            // whenever orderLoaded becomes true.
            homeViewModel.fetchOrderOnClose()
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun ProfileCard(viewModel: ProfileViewModel) {
        // Each observed LiveData becomes Compose state, so any emission recomposes only the parts
        // that read it.
        val profile by viewModel.profileLiveData.observeAsState()
        val pointsLabel by viewModel.statusLiveData.observeAsState()
        val addresses by viewModel.addressesLiveData.observeAsState()
        val firstName by viewModel.firstNameLiveData.observeAsState()
        val lastName by viewModel.lastNameLiveData.observeAsState()
        val email by viewModel.emailLiveData.observeAsState()
        val cards by viewModel.bindingMaskedPansLiveData.observeAsState()
        val orderDetails by homeViewModel.orderDetails.observeAsState()
        val historyOrderVo by homeViewModel.historyOrderVo.observeAsState()
        val orderLoaded by homeViewModel.isOrderLoaded.observeAsState()
        val reviewOnMap by orderViewModel.links.observeAsState()

        // Keyed on orderLoaded, so the effect restarts each time the value changes. For example,
        // null to true fetches, true to false does nothing, and false to true fetches again.
        LaunchedEffect(orderLoaded) {
            if (orderLoaded == true) {
                homeViewModel.fetchOrderOnClose()
            }
        }

        Scaffold(
            topBar = {
                ProfileMenuItem.TopBar(stringResource(id = R.string.profileActivityTitle), {
                    // The top bar's back action is handed to the activity's back handling rather
                    // than popping this fragment directly.
                    requireActivity().onBackPressed()
                }, currentComposer as s0.k_2, 0)
            },
            backgroundColor = colorResource(id = R.color.background_primary)
        ) {
            // Only the profile gates the list: while it is null the spinner fills the screen, even
            // if addresses, cards or order data have already arrived.
            if (profile == null) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding()
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = colorResource(id = R.color.accent)
                    )
                }
            } else {
                // Items are spaced 12dp apart with 12dp of bottom padding; each item below adds
                // its own horizontal padding.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.background_primary)),
                    contentPadding = PaddingValues(bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // When shown, this item always emits the padded Box, even when neither status
                    // view inside it applies.
                    if (!AppSettings.isShowCourier()) {
                        item {
                            Box(modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp)) {
                                // Because of the safe calls, a null orderDetails never counts as
                                // CLOSED. A null historyOrderVo makes orderReview read as null, so
                                // a CLOSED order with no history object counts as not yet
                                // reviewed.
                                if (orderDetails?.status == OrderDto.OrderStatuses.CLOSED &&
                                    historyOrderVo?.orderReview == null
                                ) {
                                    OrderClosedStatusView(homeViewModel, requireActivity())
                                } else if (orderDetails != null && homeViewModel.isOrderInProgress()) {
                                    // Reached only when the order is not a closed, unreviewed one;
                                    // it also needs loaded details and isOrderInProgress() to be
                                    // true.
                                    OrderStatusView.OrderStatus(homeViewModel, requireActivity() as androidx.fragment.app.t_2, currentComposer as s0.k_2, 0)
                                }
                            }
                        }
                    }
                    item {
                        // Shows "0" when the profile has no points, and an empty label until
                        // statusLiveData emits.
                        PointsBoxViewKt.PointsBox(
                            painterResource(id = R.drawable.ic_points_new) as o1.c_2,
                            (profile?.points ?: 0).toString(),
                            pointsLabel ?: "",
                            viewModel, currentComposer as s0.k_2, 0
                        )
                    }
                    item {
                        // Each button takes weight 1f, so three buttons split the row into equal
                        // thirds. If context is null the address button is left out, and the
                        // remaining two get half each.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            InfoButtonView.infoButton(
                                painterResource(id = R.drawable.ic_promo_new) as o1.c_2,
                                stringResource(id = R.string.navDrawer_promo),
                                { NavigationHelper.openSection(requireActivity(), AppSection.PROMO) },
                                Modifier
                                    .weight(1f)
                                    .borderedBox() as androidx.compose.ui.e_2, currentComposer as s0.k_2, 0, 0
                            )
                            InfoButtonView.infoButton(
                                painterResource(id = R.drawable.ic_history_order_new) as o1.c_2,
                                stringResource(id = R.string.historyTitle),
                                { NavigationHelper.openSection(requireActivity(), AppSection.HISTORY) },
                                Modifier
                                    .weight(1f)
                                    .borderedBox() as androidx.compose.ui.e_2, currentComposer as s0.k_2, 0, 0
                            )
                            // The address button needs a Context. A missing address list is passed
                            // as an empty list rather than null.
                            context?.let { context ->
                                InfoButtonAddress(
                                    painterResource(id = R.drawable.ic_addresses_new),
                                    stringResource(id = R.string.my_addresses),
                                    addresses ?: emptyList(),
                                    context,
                                    Modifier
                                        .weight(1f)
                                        .borderedBox(),
                                    viewModel
                                )
                            }
                        }
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp, end = 12.dp)
                        ) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .borderedBox(),
                                backgroundColor = colorResource(id = R.color.background_primary),
                                elevation = 0.dp
                            ) {
                                Column(
                                    modifier = Modifier.background(colorResource(id = R.color.background_primary))
                                ) {
                                    // The whole name, email, birthday and phone block is composed
                                    // only while the fragment's root view exists, and that view is
                                    // handed to the edit composables.
                                    view?.let { profileView ->
                                        ProfileEditName(
                                            viewModel,
                                            profileView,
                                            painterResource(id = R.drawable.ic_profile_new),
                                            "$firstName $lastName",
                                            painterResource(id = R.drawable.ic_notes_new)
                                        )
                                        Divider(
                                            modifier = Modifier.padding(
                                                start = dimensionResource(id = R.dimen.padding_normal),
                                                end = dimensionResource(id = R.dimen.padding_normal)
                                            ),
                                            thickness = 1.dp,
                                            color = colorResource(id = R.color.window_background_secondary)
                                        )
                                        // Reads view a second time inside the outer let, so
                                        // emailView is the same root view as profileView.
                                        view?.let { emailView ->
                                            ProfileEditEmail(
                                                emailView,
                                                painterResource(id = R.drawable.ic_email_new),
                                                email ?: stringResource(id = R.string.edit_email_hint),
                                                painterResource(id = R.drawable.ic_notes_new)
                                            ) { newEmail ->
                                                viewModel.setEmail(newEmail)
                                            }
                                        }
                                        Divider(
                                            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                            thickness = 1.dp,
                                            color = colorResource(id = R.color.window_background_secondary)
                                        )
                                        // toString on a null birthday yields the text null, which
                                        // is what the birthday field then receives.
                                        BirthdayField.ProfileBirthDay(
                                            painterResource(id = R.drawable.ic_birthday_new) as o1.c_2,
                                            profile?.birthday.toString(),
                                            painterResource(id = R.drawable.ic_notes_new) as o1.c_2,
                                            viewModel, currentComposer as s0.k_2, 0
                                        )
                                        Divider(
                                            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                            thickness = 1.dp,
                                            color = colorResource(id = R.color.window_background_secondary)
                                        )
                                        // The phone is passed the same way, so a missing phone is
                                        // shown as the text null.
                                        PhoneField.ProfileItemPhone(
                                            painterResource(id = R.drawable.ic_phone_new) as o1.c_2,
                                            profile?.phone.toString(), currentComposer as s0.k_2, 0
                                        )
                                    }
                                }
                            }
                        }
                    }
                    item {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .background(colorResource(id = R.color.background_primary))
                                .fillMaxWidth()
                                .borderedBox()
                        ) {
                            Column {
                                // Only the first masked card number is shown; a null or empty list
                                // gives an empty string.
                                EditCardButton(
                                    viewModel,
                                    painterResource(id = R.drawable.ic_card_new),
                                    stringResource(id = R.string.my_cards),
                                    cards?.firstOrNull() ?: "",
                                    context
                                )
                                Divider(
                                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                    thickness = 1.dp,
                                    color = colorResource(id = R.color.window_background_secondary)
                                )
                                // Like the address button, the settings button is composed only
                                // when a Context is available.
                                context?.let { context ->
                                    EditSettingsButton(
                                        painterResource(id = R.drawable.ic_settings_new),
                                        stringResource(id = R.string.profile_settings),
                                        context
                                    )
                                }
                            }
                        }
                    }
                    // Checked each time the list content is rebuilt, so the legal item appears
                    // only while at least one existing document is reported.
                    if (LegalDocument.getExistingDocuments().isNotEmpty()) {
                        item {
                            LegalInformationView.legalInformation(stringResource(id = R.string.legal_information), {
                                NavigationHelper.openLegalInformation(requireActivity())
                            }, currentComposer as s0.k_2, 0)
                        }
                    }
                }
            }
        }
        // Emitted after the Scaffold, outside the list. It appears as soon as saveLinks fills
        // links and stays until links is null again.
        if (reviewOnMap != null) {
            ReviewOnMapsView(orderViewModel)
        }
    }
}

/*
 * Shows a Compose brand picker for one region and opens the next section when its view model asks
 * to navigate. The region name is passed in through the fragment arguments and handed to the
 * brands view model in onCreate. After the view is created, the navigation observer is registered
 * and then a tenant refresh is requested. Each resume reloads orders when a token exists. Both
 * view models are handed to the Compose content.
 */
package com.mirotra.customer.core.common.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.common.viewModels.BrandsViewModel
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.homescreen.models.ViewModelFactory
import kotlinx.coroutines.launch

class BrandsPickerFragment : BaseFragment() {

    /**
     * Scoped to this fragment. It receives the region in onCreate and a tenant refresh in
     * onViewCreated.
     */
    private val brandsPickerViewModel: BrandsViewModel by viewModels()

    /**
     * The factory runs on first access and calls requireContext and requireActivity, so it must
     * not be touched before the fragment is attached.
     */
    private val homeScreenViewModel: OrderStatusViewModel by viewModels {
        ViewModelFactory(requireContext(), requireActivity() as androidx.fragment.app.t_2) as androidx.lifecycle.ViewModelProvider.Factory
    }

    companion object {

        private const val REGION_NAME_KEY = "region_name"

        /**
         * The region is stored under REGION_NAME_KEY, which must match the key read back in
         * onCreate.
         */
        fun newInstance(regionName: String): BrandsPickerFragment {
            val fragment = BrandsPickerFragment()
            val bundle = Bundle().apply {
                putString(REGION_NAME_KEY, regionName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the fragment was built without newInstance, and the null is passed on
        // as is.
        val regionName = arguments?.getString(REGION_NAME_KEY)
        brandsPickerViewModel.setSelectedRegion(regionName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view is built by Compose, with no XML layout inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                BrandsPickerFragmentKt.BrandsScreenContent(
                    requireActivity() as androidx.fragment.app.t_2,
                    brandsPickerViewModel,
                    homeScreenViewModel, androidx.compose.runtime.currentComposer as s0.k_2, 0
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, coming back from another screen reloads orders again.
        lifecycleScope.launch {
            // Orders are only loaded for a signed-in account
            if (PosAccount.getToken() != null) {
                homeScreenViewModel.loadOrders()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        brandsPickerViewModel.refreshTenant()
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts after each
            // stop. It is cancelled when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                brandsPickerViewModel.navigation.collect { event ->
                    if (event is BrandsViewModel.NavigationEvent.Navigate) {
                        // This setting picks the target: the home screen when it is true,
                        // otherwise the menu.
                        if (AppSettings.isShowHomeScreen()) {
                            NavigationHelper.openSection(requireContext(), AppSection.HOMESCREEN)
                        } else {
                            NavigationHelper.openSection(requireContext(), AppSection.MENU)
                        }
                    }
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "BrandsPickerFragment"
    }
}

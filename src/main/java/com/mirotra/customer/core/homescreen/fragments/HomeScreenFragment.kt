/*
 * Shows the customer home screen as Compose content inside a fragment and links its section view
 * models, scanner events and map-review links together. onCreate makes the fragment-scoped section
 * view models and passes them into one HomeScreenViewModel. onViewCreated gets the activity-scoped
 * ReviewLinksViewModel and the scanner controller, then starts the observers.
 * HomeScreenFragmentView chooses what to draw from the homeResource status: a spinner, an offline
 * QR card or error view, or the pull-to-refresh content. Review links flow from loadOrders to a
 * ReviewSuccess state, then to saveLinks, and a later onResume shows them.
 */
package com.mirotra.customer.core.homescreen.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import viewbinding.HomeScreenBinding
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.AppConstants
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.DialogHelper
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.QrScannerController
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.misc.qr.QrScanner
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.homescreen.dataSources.HomeScreenRepository
import com.mirotra.customer.core.homescreen.models.ContentCategoriesViewModel
import com.mirotra.customer.core.homescreen.models.HomeScreenPointsViewModel
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel
import com.mirotra.customer.core.homescreen.models.NewsListViewModel
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.homescreen.models.PersonalPromoViewModel
import com.mirotra.customer.core.homescreen.models.PromoViewModel
import com.mirotra.customer.core.homescreen.models.ReviewLinksViewModel
import com.mirotra.customer.core.homescreen.models.ScannerViewModel
import com.mirotra.customer.core.homescreen.models.StoresOnHomeViewModel
import com.mirotra.customer.core.homescreen.models.ViewModelFactory
import com.mirotra.customer.core.homescreen.network.HomeScreenApi
import com.mirotra.customer.core.homescreen.view.HomeScreenErrorView
import com.mirotra.customer.core.homescreen.view.HomeScreenMainContentView
import com.mirotra.customer.core.homescreen.view.HomeScreenOfflineQrCodeView
import com.mirotra.customer.core.homescreen.view.HomeScreenTopBarKt
import androidx.compose.runtime.currentComposer
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.messages.network.dto.MessageType
import com.mirotra.customer.core.order.network.dtos.RequestReviewOnMapVo
import com.yumasoft.ypos.sushiwhite.customer.R
import api.NetworkState
import api.NetworkStatus
import containers.ContainerType
import analytics.Analytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeScreenFragment : BaseFragment() {
    /**
     * Created in onViewCreated and handed to the main content view. The content must not compose
     * before this is set.
     */
    private lateinit var qrScannerHelper: QrScannerController

    /**
     * onResume restarts its preview and onDestroy dismisses it. Both calls are skipped while it is
     * null.
     */
    private var qrScanner: QrScanner? = null
    /**
     * Read only with safe calls, so while it is null the toolbar setup receives null. It is
     * cleared in onDestroyView.
     */
    private var binding: HomeScreenBinding? = null

    /**
     * Built directly in onCreate, not through ViewModelProvider, so each onCreate makes a new
     * instance. It wraps the section view models declared below.
     */
    private lateinit var homeScreenListViewModel: HomeScreenViewModel
    private lateinit var pointsViewModel: HomeScreenPointsViewModel
    private lateinit var contentCategoriesViewModel: ContentCategoriesViewModel
    private lateinit var promoViewModel: PromoViewModel
    private lateinit var storesOnHomeViewModel: StoresOnHomeViewModel
    private lateinit var newsListViewModel: NewsListViewModel
    private lateinit var personalPromoViewModel: PersonalPromoViewModel
    private lateinit var scannerViewModel: ScannerViewModel
    private lateinit var reviewOnMapsViewModel: ReviewLinksViewModel

    /**
     * Created lazily and scoped to this fragment. The first access must happen after attachment,
     * because the factory calls requireContext and requireActivity.
     */
    private val viewModel: OrderStatusViewModel by viewModels {
        ViewModelFactory(requireContext(), requireActivity() as androidx.fragment.app.t_2) as ViewModelProvider.Factory
    }

    /**
     * Uses viewLifecycleOwner, so the observer is removed with the view and is added again on the
     * next onViewCreated.
     */
    private fun observeOrderState() {
        viewModel.reviewState.observe(viewLifecycleOwner) { state ->
            handleOrderState(state)
        }
    }

    /**
     * Only ReviewSuccess does anything. The links come from the separate reviewResult value, and a
     * null result saves nothing. Every other state, including null, is ignored.
     */
    private fun handleOrderState(state: OrderDetailViewModel.ReviewResult?) {
        when (state) {
            is OrderDetailViewModel.ReviewResult.ReviewSuccess -> {
                // Saving into the activity-scoped links model is what lets onResume call showLinks
                // instead of loading the orders again.
                val result: RequestReviewOnMapVo? = viewModel.reviewResult.value
                if (result != null)
                    reviewOnMapsViewModel.saveLinks(result)
            }
            else -> Unit
        }
    }

    /**
     * Each event becomes a message dialog. Null messages are dropped by the helpers below.
     */
    private fun observeScannerState() {
        scannerViewModel.successEvent.observe(viewLifecycleOwner) { message ->
            showSuccessToast(message)
        }
        scannerViewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            showErrorToast(error)
        }
    }

    private fun showSuccessToast(message: String?) {
        // A null event value produces no dialog.
        message ?: return
        DialogHelper.createMessageDialog(requireContext(), context?.getString(R.string.success_title) ?: "", message)
    }

    private fun showErrorToast(message: String?) {
        message ?: return
        // The title is the localized error word, a space, and then the scanner's current
        // errorTitle value.
        DialogHelper.createMessageDialog(requireContext(), "${getString(R.string.error)} ${scannerViewModel.errorTitle.value}", message)
    }

    override fun getScreenName(): String = "HomeScreenFragment"

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the request code and RESULT_OK must match. Cancelled results and other requests
        // leave the list as it is.
        if (requestCode == AppConstants.ID_1403 && resultCode == Activity.RESULT_OK) {
            homeScreenListViewModel.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository wraps the shared home screen API and is used only by HomeScreenViewModel.
        val api: HomeScreenApi = ApiManager.getHomeScreenApi()
        val repo = HomeScreenRepository(api)

        // ViewModelProvider(this) scopes these to the fragment. The same instances go into
        // HomeScreenViewModel and straight into the content view, so both see one state.
        pointsViewModel = ViewModelProvider(this)[HomeScreenPointsViewModel::class.java]
        contentCategoriesViewModel = ViewModelProvider(this)[ContentCategoriesViewModel::class.java]
        promoViewModel = ViewModelProvider(this)[PromoViewModel::class.java]
        storesOnHomeViewModel = ViewModelProvider(this)[StoresOnHomeViewModel::class.java]
        newsListViewModel = ViewModelProvider(this)[NewsListViewModel::class.java]
        personalPromoViewModel = ViewModelProvider(this)[PersonalPromoViewModel::class.java]
        scannerViewModel = ViewModelProvider(this)[ScannerViewModel::class.java]

        homeScreenListViewModel = HomeScreenViewModel(
            repository = repo,
            pointsViewModel = pointsViewModel,
            contentCategoriesViewModel = contentCategoriesViewModel,
            promoViewModel = promoViewModel,
            storesOnHomeViewModel = storesOnHomeViewModel,
            newsListViewModel = newsListViewModel,
            personalPromoViewModel = personalPromoViewModel
        )

        // The Compose Scaffold draws its own top bar in place of the base toolbar.
        setToolbarVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The returned view is a ComposeView. The setContent lambda reads reviewOnMapsViewModel
        // only when it first composes, so onViewCreated must have assigned it by then.
        return ComposeView(requireContext()).apply {
            setContent {
                HomeScreenFragmentView(homeScreenListViewModel, AppSettings.isBottomNavigationType(), contentCategoriesViewModel, reviewOnMapsViewModel)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the scanner only when the fragment itself is destroyed, not when just its view
        // goes.
        qrScanner?.dismissScanner()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Resumes the camera preview if a scanner exists, for example after returning from another
        // screen.
        qrScanner?.restartPreview()

        // This runs on every resume inside lifecycleScope. Without a token the orders are not
        // loaded, but links that were already saved are still shown.
        lifecycleScope.launch {
            val token = PosAccount.getToken()

            if (token != null)    {
                // Orders are fetched only while no links are cached. A successful review state
                // then saves links through handleOrderState.
                if (reviewOnMapsViewModel.links.value == null) {
                    viewModel.loadOrders()
                }
            }

            // This reads the links value after loadOrders has been called. The branch runs only if
            // the links are already set at that point.
            if (reviewOnMapsViewModel.links.value != null) {
                reviewOnMapsViewModel.showLinks()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logScreen("mirotra.customer.homescreen")

        val parentActivity: BaseNavDrawerActivity = getParentActivity()

        // Scoped to the activity, so saved links outlive this fragment's recreation and are shared
        // with other fragments of the activity.
        reviewOnMapsViewModel =  ViewModelProvider(requireActivity())[ReviewLinksViewModel::class.java]

        qrScannerHelper = QrScannerController(this)

        parentActivity.setupToolbar(binding?.toolbarInclude?.toolbar)

        // Called after reviewOnMapsViewModel is assigned, because handleOrderState writes to it.
        observeOrderState()
        observeScannerState()
    }

    /**
     * Inside the success effect this reads the latest state again instead of using the key value
     * the effect captured.
     */
    private fun unwrapResource(stateLiveData: State<NetworkState?>): NetworkState? {
        return stateLiveData.value  // Если value == null → null, иначе возвращает NetworkState
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun HomeScreenFragmentView(
        viewModel: HomeScreenViewModel,
        isBottomNav: Boolean,
        categoriesViewModel: ContentCategoriesViewModel,
        reviewOnMapsViewModel: ReviewLinksViewModel
    ) {
        // With an empty initial list, items.value is never null, so the lookup below never has to
        // check for it.
        val items = viewModel.homeItems.observeAsState(initial = listOf())
        // There is no initial value, so this is null until the first emission. A null status falls
        // through to the empty else branch, and the body stays blank.
        val resource: State<NetworkState?> = viewModel.homeResource.observeAsState()
        // Takes the first item whose container type matches the points type, or null if none does.
        // Duplicates after the first are ignored.
        val pointsViewModel = items.value.firstOrNull { it.containerType == ContainerType.TYPE_POINTS.getContainerId() }

        // All these values are remembered, so they keep their contents across recompositions. The
        // counters start at 0 and false, and only the messages subscription below changes them.
        var messagesCount = remember { mutableStateOf(0) }
        var hasMessages = remember { mutableStateOf(false) }
        var messageText = remember { mutableStateOf<String?>(null) }
        var messageType = remember { mutableStateOf<MessageType?>(null) }
        val isRefreshing  = remember { mutableStateOf(false) }
        var minDelayPassed = remember { mutableStateOf(false) }
        val storePrefs = SharedPrefsHelper.getPrefs()
        val storeTitle = viewModel.toolbarTitle.value
        // A stored, non-empty card id is what allows the offline QR card to replace the error view
        // when loading fails.
        val offlineCardId = storePrefs.getString("card_id", null)

        val resourceValue = unwrapResource(resource)
        // The pull indicator follows isRefreshing, so it shows while that flag is true.
        val pullState  = rememberSwipeRefreshState(isRefreshing .value)

        // Restarts whenever the resource changes. Only a SUCCESS status sets the flag, and nothing
        // here sets it back, so once the list is visible it stays visible.
        LaunchedEffect(resourceValue) {
            if (unwrapResource(resource)?.status == NetworkStatus.SUCCESS) {
                delay(0)
                minDelayPassed .value = true
            }
        }

        // Keyed on the flag. A pull sets it true, this block refreshes the home data and the
        // orders, and then clears the flag. That restart with false does nothing.
        LaunchedEffect(isRefreshing .value) {
            if (isRefreshing .value) {
                viewModel.refresh()
                this@HomeScreenFragment.viewModel.loadOrders()
                isRefreshing .value = false
            }
        }

        // Загрузка сообщений
        LaunchedEffect(Unit) {

            // Messages load once per time this view enters composition, and only when a token
            // exists.
            val token = PosAccount.getToken()

            if (token != null) {
                try {
                    // The try covers only exceptions thrown while building or subscribing.
                    // Failures that arrive later go to the error callback, which prints the stack
                    // trace and leaves the count at 0.
                    viewModel.loadMessages()
                        .subscribe(
                            { response ->
                                messagesCount.value = response.result?.count ?: 0
                                // A null result or count gives 0, so the badge stays hidden.
                                hasMessages.value = messagesCount.value > 0
                            },
                            { error ->
                                error.printStackTrace()
                            }
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The top bar callbacks are positional: messages, regions, drawer, then brands, followed
        // by the composer and 0. Their order must match the parameters of HomeScreenTopBar.
        Scaffold(
            topBar = {
                HomeScreenTopBarKt.HomeScreenTopBar(
                    storeTitle,
                    messagesCount.value,
                    hasMessages.value,
                    isBottomNav,
                    {
                        // When there is exactly one rich informative or promo message, it opens
                        // directly. If its text is null, nothing happens; every other case opens
                        // the messages section.
                        if (messagesCount.value == 1 && (messageType.value == MessageType.INFORMATIVE_RICH || messageType.value == MessageType.PROMO_RICH)) {
                            messageText.value?.let { it1 -> NavigationHelper.showRichMessage(activity, it1, messageType.value?.toString() ?: "") }
                        } else {
                            NavigationHelper.openSection(activity, AppSection.MESSAGES)
                        }
                    },
                    {
                        NavigationHelper.openSection(activity, AppSection.REGIONS)
                    },
                    {
                        (activity as? BaseNavDrawerActivity)?.openDrawer()
                    },
                    {
                        NavigationHelper.openSection(activity, AppSection.BRANDS)
                    }, currentComposer as s0.k_2, 0
                )
            }
        ) { _ ->

            when (resourceValue?.status) {
                // While loading, a full-screen spinner replaces the whole body.
                NetworkStatus.RUNNING -> {
                    // Loading индикатор
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource( R.color.background_primary)),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp),
                            color = colorResource(R.color.accent)
                        )
                    }
                }

                NetworkStatus.FAILED -> {
                    // On failure, a non-empty stored card id shows the offline QR card. Otherwise
                    // the error view is shown.
                    if (!offlineCardId.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(id = R.color.background_primary)),
                            contentAlignment = Alignment.Center
                        ) {
                            HomeScreenOfflineQrCodeView.render(offlineCardId, currentComposer as s0.k_2, 0)
                        }
                    } else {
                        // The retry refreshes the fragment's home view model, which is the same
                        // object passed in as this view's parameter.
                        HomeScreenErrorView.showError(
                            unwrapResource(resource)?.message ?: "Unknown error",
                            { homeScreenListViewModel.refresh() }, currentComposer as s0.k_2, 0
                        )
                    }
                }

                NetworkStatus.SUCCESS -> {
                    // Pulling only sets the flag. The refresh itself happens in the LaunchedEffect
                    // keyed on that flag.
                    SwipeRefresh(
                        state = pullState ,
                        onRefresh = {
                            isRefreshing .value = true
                        },
                        modifier = Modifier
                            .background(colorResource(id = R.color.background_primary))
                    ) {
                        // listVisible is tied to the first success. orderStatusViewModel is
                        // qualified with the fragment because the parameter named viewModel hides
                        // the fragment's field.
                        HomeScreenMainContentView(
                            items = items.value,
                            qrDto = pointsViewModel,
                            categoriesViewModel = categoriesViewModel,
                            homeScreenListViewModel = viewModel,
                            promoViewModel = promoViewModel,
                            storesOnHomeViewModel = storesOnHomeViewModel,
                            newsListViewModel = newsListViewModel,
                            orderStatusViewModel = this@HomeScreenFragment.viewModel,
                            personalPromoViewModel = personalPromoViewModel,
                            activity = requireActivity(),
                            listVisible = minDelayPassed.value,
                            reviewOnMapsViewModel = reviewOnMapsViewModel,
                            qrScannerHelper = qrScannerHelper,
                            scannerViewModel = scannerViewModel
                        )
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val TAG = "HomeScreenFragment"

        /**
         * Фабричный метод для создания фрагмента с layoutId
         */
        @JvmStatic
        fun newInstance(): HomeScreenFragment {
            // Puts the home_screen layout id into the arguments bundle under the "layoutIdArg"
            // key.
            return HomeScreenFragment().apply {
                arguments = Bundle().apply {
                    putInt("layoutIdArg", R.layout.home_screen)
                }
            }
        }
    }
}

/*
 * Shows the current draft order as a cart list inside a parent fragment that supplies an
 * OrderScreenView presenter. When the view is created, one Rx chain loads the order, tags each
 * item with its menu category and currency, keeps the tenant, stores the order in draftOrder and
 * then checks whether the store is closed. stateSwitcher then shows the list or the empty state.
 * draftOrder is the shared state: Proceed syncs it through the presenter, clearing or emptying the
 * list deletes it, and onPause writes it back through orderModel. Payment bindings are fetched
 * alongside, and their result is only logged.
 */
package com.mirotra.customer.core.store.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import binding.StoreFShoppingCartBinding
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AnimationHelper
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher
import com.mirotra.customer.core.common.utils.StringUtils
import com.mirotra.customer.core.order.model.OrderModel
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderItem
import com.mirotra.customer.core.order.presenters.OrderScreenView
import com.mirotra.customer.core.payment.storages.PaymentInstrumentStorage
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.mirotra.customer.core.store.network.dtos.TenantFullDto
import com.yumasoft.ypos.sushiwhite.customer.R
import features.FeatureFlags
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider
import javax.inject.Inject
import delivery.DeliverySettings
import ordering.UnavailableItemFilter
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShoppingCartFragment : BaseFragment() {

    companion object {
        private const val TAG = "ShoppingCartFragment"

        /**
         * The layout id goes into the arguments under the key layoutIdArg, while onCreateView here
         * inflates the generated binding directly.
         */
        @JvmStatic
        fun newInstance(): ShoppingCartFragment {
            val bundle = Bundle()
            bundle.putInt("layoutIdArg", R.layout.store_f_shopping_cart)
            val fragment = ShoppingCartFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    @Inject
    var orderModel: OrderModel? = null

    /**
     * Built on first read, which happens in loadPaymentInstruments during onViewCreated.
     */
    private val paymentStorage: PaymentInstrumentStorage by lazy(PaymentStorageSupplier)
    /**
     * Set by the load chain and replaced by showOrderItems for old orders and by a successful
     * sync. Set to null when the cart is cleared. onPause saves it only while it is non-null.
     */
    private var draftOrder: OrderDto? = null
    /**
     * Filled by attachTenant partway through the load chain and passed to editItem, so it stays
     * null until that step has run.
     */
    private var tenant: TenantFullDto? = null
    private var binding: StoreFShoppingCartBinding? = null
    private var stateSwitcher: ViewStateSwitcher? = null
    private var orderSubscription: Subscription? = null
    override fun getScreenName(): String = TAG
    override fun isSoftKeyboardEnabled(): Boolean = super.isSoftKeyboardEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, because onViewCreated and later handlers dereference
        // orderModel with !!.
        Application.getComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StoreFShoppingCartBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the load chain so that a late result cannot reach showOrderItems, which uses
        // binding!!, after the binding has been cleared.
        orderSubscription?.unsubscribe()
        orderSubscription = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Nothing is saved unless the load chain has set draftOrder.
        draftOrder?.let { order ->
            orderModel!!.saveLocalOrder(order)
            Logger.info(TAG, "Save the current draft order status")
            // The unavailable-items list is emptied only after saveLocalOrder has been called, so
            // it is not kept on the in-memory order.
            order.unavailableOrderItems?.apply {
                clear()
                Logger.info(TAG, "Clear unavailable order items")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPaymentInstruments()

        Analytics.trackScreen("mirotra.customer.cart.list.common")

        stateSwitcher = ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.content_ui))
            .setErrorView(view.findViewById(R.id.error_ui))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out)
            .build()

        requireActivity().setTitle(R.string.shopping_cart)

        // Both ids come from the parent's presenter and are null when there is no presenter.
        val orderId: String? = findPresenter()?.orderId
        val userId: String? = findPresenter()?.userId

        // Steps run in order: fetch the order, attach menu categories, store the tenant, publish
        // draftOrder, then map the store to a closed flag. The Boolean from the last step is the
        // value the subscriber receives.
        val orderFlow: Single<Boolean> =
            (orderModel!!.getOrderSingle(orderId) as Single<OrderDto>)
                .flatMap { orderDto ->
                    loadOrderWithMenu(userId, orderDto)
                }
                .flatMap { orderDto ->
                    loadTenantForOrder(orderDto)
                }
                .flatMap { orderDto: OrderDto? ->
                    draftOrder = orderDto
                    // With an order, availability is checked for the order's storeId; without one,
                    // userId is passed as the store id.
                    if (orderDto != null) {
                        Analytics.trackOrder(draftOrder!!)
                        fetchStoreAvailability(draftOrder!!.storeId)
                    } else {
                        fetchStoreAvailability(userId)
                    }
                }

        // Kept so that onDestroyView can cancel it. Any failure anywhere in the chain lands in
        // onOrderLoadError.
        orderSubscription = orderFlow.subscribe(
            { storeUnavailable -> showOrderItems(draftOrder, storeUnavailable) },
            { error -> onOrderLoadError(error) }
        )

        // The label depends only on the login state at the moment the view is created.
        binding?.checkoutButton?.setText(if (PosAccount.isLoggedIn()) R.string.proceed else R.string.sign_in_button)

        // Both branches hide menuButton and let the secondary button clear the cart. Only the
        // cancellable case also shows cancelButton.
        val isCancellable = findPresenter()?.isCancellable == true
        if (isCancellable) {
            view.findViewById<View>(R.id.cancelButton)?.visibility = View.VISIBLE
            view.findViewById<View>(R.id.menuButton)?.visibility = View.GONE
            binding?.secondaryButton?.setOnClickListener { clearCart() }
        } else {
            view.findViewById<View>(R.id.menuButton)?.visibility = View.GONE
            binding?.secondaryButton?.setOnClickListener { clearCart() }
        }
    }

    override fun onViewReady(view: View) {
        binding?.checkoutButton?.setOnClickListener {
            // The sync runs asynchronously, so the checkout event below logs the id draftOrder has
            // before the sync result arrives, or an empty string when there is no order.
            refreshDraftOrder()
            if (FeatureFlags.isAnalyticsEnabled()) {
                val orderId = draftOrder?.orderId ?: ""
                Analytics.logCheckout(orderId)
            }
        }
        view.findViewById<Button>(R.id.empty_button)?.setOnClickListener { navigateToMenu() }
        view.findViewById<TextView>(R.id.empty_label)?.setText(R.string.cart_empty)
        view.findViewById<ImageView>(R.id.empty_icon)?.setImageResource(R.drawable.ic_shopping_cart_empty)
        view.findViewById<Button>(R.id.empty_button)?.setText(R.string.start_shopping)
        view.findViewById<View>(R.id.menuButton)
    }

    private object PaymentStorageSupplier : () -> PaymentInstrumentStorage {
        override fun invoke(): PaymentInstrumentStorage = PaymentInstrumentStorage()
    }

    private fun findPresenter(): OrderScreenView? {
        // Returns null when there is no parent. A parent that does not implement
        // OrderActivityPresenterProvider makes the cast throw.
        return (parentFragment as OrderActivityPresenterProvider?)?.presenter
    }

    /**
     * Emits true when the store has no tenant or its tenant is closed (see
     * StoreUnavailabilityCheck).
     */
    private fun fetchStoreAvailability(storeId: String?): Single<Boolean> {
        return Application.getComponent().storeRepository
            .getStore(storeId)
            .map { storeDto -> StoreUnavailabilityCheck(storeDto) }
    }

    private fun loadPaymentInstruments() {
        val userId = findPresenter()?.userId
        // Without a user id, no fetch is started.
        if (userId != null) {
            (paymentStorage.fetchBindings(userId) as Single<Boolean>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success -> PaymentInstrumentsLoadedCallback(success) },
                    { error -> logPaymentLoadError(error) }
                )
        }
    }

    private fun logPaymentLoadError(error: Throwable) {
        Logger.error(TAG, "Error loading payment instruments + $error")
    }

    /**
     * Called by the adapter's empty callback. It does the same as clearCart but logs no analytics
     * event.
     */
    private fun resetDraftOrder() {
        orderModel!!.removeOrder(findPresenter()?.orderId)
        draftOrder = null
        stateSwitcher!!.showEmpty()
    }

    private fun clearCart() {
        orderModel!!.removeOrder(findPresenter()?.orderId)
        draftOrder = null
        Analytics.logCartCleared()
        stateSwitcher!!.showEmpty()
    }

    private fun refreshDraftOrder() {
        val presenter = findPresenter()
        // On success, the returned order replaces draftOrder, is saved locally, and the presenter
        // redraws. Nothing happens when there is no presenter.
        presenter?.syncOrder(draftOrder)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { updatedOrder ->
                draftOrder = updatedOrder
                orderModel?.saveLocalOrder(draftOrder)
                findPresenter()?.refreshView()
            },
            { error -> onDraftOrderError(error) }
        )
    }

    private fun onDraftOrderError(error: Throwable) {
        Logger.error(TAG, error.message)
        // The empty state is shown even though draftOrder keeps its value.
        stateSwitcher!!.showEmpty()
    }

    private fun navigateToMenu() {
        findPresenter()?.openMenu()
    }

    private fun shareOrder() {
        // Uses the tenant id when the repository has one and otherwise the presenter's user id. If
        // both are missing, !! throws.
        val storeId = if (Application.getComponent().tenantRepository.hasTenant())
            Application.getComponent().tenantRepository.tenantId
        else findPresenter()?.userId

        NavigationHelper.openStore(requireActivity(), storeId!!)
    }

    /**
     * The first argument is used as the key for the menu category lookup.
     */
    private fun loadOrderWithMenu(tenantId: String?, orderDto: OrderDto): Single<OrderDto> {
        return DeliverySettings.getInstance()
            .getMenuCategories(tenantId)
            .flatMap { categories ->
                attachMenuCategories(orderDto, categories)
            }
    }

    private fun attachMenuCategories(orderDto: OrderDto, categories: List<MenuCategoryDto>): Single<OrderDto> {
        // For each item, every category is scanned. break leaves only the menu-item loop, so a
        // match in a later category overwrites categoryName.
        if (!StringUtils.isEmpty(orderDto.orderItems)) {
            for (orderItem in orderDto.orderItems!!) {
                for (category in categories) {
                    for (menuItem in category.menuItems) {
                        if (menuItem.menuItemId == orderItem.menuItemId) {
                            orderItem.categoryName = category.name
                            // Every matched item takes the currency of the order's tenant.
                            orderItem.currency = orderDto.store.tenant.currency
                            break
                        }
                    }
                }
            }
        }
        return Single.just(orderDto)
    }

    private fun loadTenantForOrder(orderDto: OrderDto): Single<OrderDto> {
        return Application.getComponent()
            .tenantRepository
            .getTenant(true)
            .flatMap { tenant ->
                attachTenant(orderDto, tenant)
            }
    }

    private fun attachTenant(orderDto: OrderDto, tenantFullDto: TenantFullDto?): Single<OrderDto> {
        // Stores the tenant as a side effect and passes the order on unchanged.
        this.tenant = tenantFullDto
        return Single.just(orderDto)
    }

    private fun onOrderLoadError(throwable: Throwable) {
        Logger.error(TAG, throwable.message)
        // Load errors show the empty state rather than the error view, and the summary is hidden.
        stateSwitcher!!.showEmpty()
        binding?.summaryLayout?.visibility = View.GONE
    }

    private fun showOrderItems(dto: OrderDto?, storeUnavailable: Boolean) {
        // An order with 0 available items and 2 unavailable items still gets the list. Only a null
        // order, or one with both counts at 0, goes to the empty state.
        if (dto == null || (dto.itemsCount == 0 && dto.unavailableItemsCount == 0)) {
            stateSwitcher!!.showEmpty()
            binding!!.summaryLayout.visibility = View.GONE
            return
        }

        // Checkout is disabled when only unavailable items remain.
        binding?.checkoutButton?.isEnabled = dto.itemsCount > 0

        val current = System.currentTimeMillis()
        // One day in milliseconds
        val threshold = 24 * 60 * 60 * 1000L
        // A missing dateCreated counts as time 0, so the age equals the current time in millis.
        // That is far above 86,400,000, and the order is treated as old.
        val isOldOrder = (current - (dto.dateCreated?.time ?: 0L)) > threshold

        var orderToShow: OrderDto? = dto
        // Old orders replace draftOrder with the result of getOrderOrCopy(..., true). The list
        // shows and edits draftOrder, which Proceed syncs and onPause saves.
        if (isOldOrder) {
            // The presenter's orderId follows the replaced draft, so later removals and syncs
            // target the new id.
            draftOrder = orderModel?.getOrderOrCopy(dto.orderId, true)
            findPresenter()?.orderId = draftOrder?.orderId
        } else {
            // The copy fetched here is assigned to orderToShow, while the adapter below is built
            // from draftOrder.
            orderToShow = orderModel?.getOrderOrCopy(dto.orderId, false)
        }

        binding?.itemsList?.layoutManager = LinearLayoutManager(context)

        // The adapter gets draftOrder after removeUnavailableItems has been applied, together with
        // the store-closed flag from the chain.
        val adapter = OrderItemsAdapter(context, UnavailableItemFilter.removeUnavailableItems(draftOrder), storeUnavailable)
        // When the adapter reports no items left, the stored order is deleted and the empty state
        // shown.
        adapter.setEmptyCallback {
            resetDraftOrder()
        }
        adapter.setItemClickListener { orderItem ->
            findPresenter()?.editItem(orderItem as OrderItem, tenant)
        }
        adapter.setNoteClickListener { orderItem ->
            findPresenter()?.removeItem(orderItem as OrderItem)
        }
        binding?.itemsList?.adapter = adapter

        stateSwitcher!!.showContent()
        binding?.summaryLayout?.let { AnimationHelper.fadeInWithAnimation(it, null, R.anim.slide_from_bottom) }
    }

    private object StoreUnavailabilityCheck : (StoreFullDto) -> Boolean {
        override fun invoke(storeDto: StoreFullDto): Boolean {
            val tenant = storeDto.tenant
            // Example: a store whose tenant is open gives false. A missing tenant gives true, the
            // same as a closed one.
            return tenant == null || tenant.isClosed
        }
    }

    private object PaymentInstrumentsLoadedCallback : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            // The result is only logged. The cart screen does not react to it.
            if (success) {
                Logger.debug(TAG, "Payment instruments loaded successfully")
            } else {
                Logger.error(TAG, "Failed to load payment instruments")
            }
        }
    }
}

/*
 * Holds the main screen's navigation and cart-summary state as LiveData: the bottom tab list, the
 * fragment to show, the current drawer id, the cart total and a collapsed flag. Tab switches go
 * through selectItem, which reuses or creates one fragment per navigation id in fragmentsByNavId.
 * onFragmentShown records fragments that the host shows and maps each one back to its tab id. The
 * total is rebuilt from the recent draft order by refreshOrderTotal and then grows with priority
 * notifications, to which the view model subscribes in init and unsubscribes in onCleared.
 */
package com.mirotra.customer.core.common.viewModels

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment
import com.mirotra.customer.core.common.application.Application as CustomerApplication
import com.mirotra.customer.core.common.fragments.BrandsPickerFragment
import com.mirotra.customer.core.common.fragments.ChoosingRefrigeratorFragment
import com.mirotra.customer.core.common.fragments.RegionsListFragment
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment
import com.mirotra.customer.core.common.fragments.ScannerPageFragment
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.NotificationCenter
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.common.storage.Preferences
import com.mirotra.customer.core.common.storage.UiStateStorage
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment
import com.mirotra.customer.core.history.fragments.HistoryFragment
import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment
import com.mirotra.customer.core.messages.fragments.MessagesListFragment
import com.mirotra.customer.core.order.fragments.OrderHistoryDetailYandexFragment
import com.mirotra.customer.core.order.fragments.OrderHolderFragment
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.profile.View.ProfileView
import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment
import com.mirotra.customer.core.store.fragments.MenuHolderFragment
import com.mirotra.customer.core.store.fragments.MenuItemsFragment
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment
import com.mirotra.customer.core.store.fragments.StoreFragment
import java.math.BigDecimal

class MainViewModel(application: Application):
    AndroidViewModel(application),
    NotificationCenter.NotificationObserver {

     private val mutableTabs = MutableLiveData<List<NavigationTab>>()
    val tabs: LiveData<List<NavigationTab>> = mutableTabs

     private val mutableSelectedFragment = MutableLiveData<Event<Fragment>>()
    val selectedFragment: LiveData<Event<Fragment>> = mutableSelectedFragment

     private val mutableNavDrawerId = MutableLiveData<Int>()
    val navDrawerId: LiveData<Int> = mutableNavDrawerId

     /**
      * Fragment cache keyed by navigation id, filled by selectItem and onFragmentShown and read
      * through getFragment, so returning to a tab can reuse its instance.
      */
     private val fragmentsByNavId = mutableMapOf<Int, Fragment>()

     /**
      * Grows by one fragment on each tab switch in selectItem; nothing in this class removes
      * entries.
      */
     private val backStack = ArrayList<Fragment>()
    private val mutableCurrentItem = MutableLiveData<NavigationTab>()
    val selectedItem: MutableLiveData<NavigationTab> = MutableLiveData()

     private val mutableTotal = MutableLiveData<Double>()
    val total: LiveData<Double> = mutableTotal

    private val mutableCartVisible = MutableLiveData<Boolean>()
    val cartVisible: MutableLiveData<Boolean> = mutableCartVisible

    private val preferences by lazy {
        Preferences(getApplication<Application>())
    }

    private val storage by lazy {
        UiStateStorage(getApplication<Application>())
    }

    /**
     * A custom getter instead of an initializer, so it can refer to mutableCollapsed even though
     * that property is declared on the next line.
     */
    val collapsed: LiveData<Boolean> get() = mutableCollapsed
    private val mutableCollapsed = MutableLiveData<Boolean>()

    /**
     * Tabs exist before any observer reads them, and the total and collapsed state are loaded from
     * the stored draft and UI storage right after the subscription.
     */
    init {
        loadDefaultTabs()
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.TYPE_PRIORITY)
        refreshOrderTotal()
    }

     private fun loadDefaultTabs() {
        mutableTabs.value =
            listOf(if(AppSettings.isShowHomeScreen()) NavigationTab.HOME else NavigationTab.MESSAGES,
                NavigationTab.DELIVERY_ZONES,NavigationTab.MENU, NavigationTab.PROMO, NavigationTab.PROFILE, NavigationTab.CART)
    }

     /**
      * Null means no total yet, so the first amount is taken as is: null plus 3.5 gives 3.5, while
      * 10.0 plus 3.5 gives 13.5.
      */
     private fun addToTotal(d: Double) {
        val initialVal = mutableTotal.value
        mutableTotal.value = if (initialVal == null) d else initialVal + d
    }

     private fun computeOrderTotal(o: OrderDto?) {

        // A null order or a null item list yields 0.0; this replaces the total, discarding amounts
        // added through notifications.
        mutableTotal.value = o?.orderItems?.let {
            var sum = 0.0
            for (oi in it) {
                val quantity = oi.quantity ?: 1
                val basePrice = oi.localBasePrice?.toDouble() ?: 0.0
                val totalPrice = oi.localTotalPrice?.toDouble() ?: 0.0
                // Each item counts at the larger of its base and total price; a missing quantity
                // counts as 1. Example: base 5.00, total 6.50, quantity 2 adds 13.0.
                sum += Math.max(basePrice, totalPrice) * quantity
            }
            sum
        } ?: 0.0
    }

    /**
     * True for null and for detail, picker and order screens that have no bottom tab of their own.
     */
    fun isNonTabFragment(f: Fragment?): Boolean {
        return f == null || f is ShoppingCartFragment
                || f is RegionsPickerFragment || f is ScannerPageFragment || f is ChoosingRefrigeratorFragment || f is HistoryFragment
                || f is RegionsListFragment || f is OrderHolderFragment || f is OrderHistoryDetailFragment || f is OrderHistoryDetailYandexFragment|| f is StoreFragment || f is MenuItemsFragment || f is BrandsPickerFragment
    }

    override fun onNotification(nid: Int, vararg args: Any?) {
        if (nid == NotificationCenter.TYPE_PRIORITY) {
            // Expects the amount as a BigDecimal in the second argument; fewer arguments or
            // another type throws here.
            addToTotal((args[1] as BigDecimal).toDouble())
            // Forces the collapsed flag to true without writing it to storage.
            setCollapsed(true)
        }
    }

    /**
     * selectedItem is updated even when the tab is already shown and no fragment is emitted.
     */
    fun selectItem(item: NavigationTab, navID: Int) {
        val selectedFragment = getFragment(navID)
        selectedItem.value = item
        // navDrawerId holds the last navID set here or by onFragmentShown, so choosing the tab
        // already on screen emits nothing and adds nothing to the back stack.
        if (navDrawerId.value == null || navDrawerId.value != item.navDrawerId) {

            if (selectedFragment != null) {
                // A cached fragment is reused only while its tag still matches the tab's tag;
                // otherwise the cache entry is replaced.
                if (item.tag == selectedFragment.tag) {
                    mutableSelectedFragment.value = Event(selectedFragment)
                } else {
                    // Builds a fresh fragment through the tab's factory, passing whether the app
                    // runs in single-store mode, and caches it under navID.
                    val fragment = item.optionsFragment.invoke(CustomerApplication.getComponent().getStoreSettings().isSingleStore())
                    fragmentsByNavId[navID] = fragment
                    mutableSelectedFragment.value = Event(fragment)
                }
            } else {
                val fragment = item.optionsFragment.invoke(CustomerApplication.getComponent().getStoreSettings().isSingleStore())
                fragmentsByNavId[navID] = fragment
                mutableSelectedFragment.value = Event(fragment)
            }


            mutableNavDrawerId.value = navID

            val peek = mutableSelectedFragment.value?.peekContent()
            peek?.let { backStack.add(it) }
        }
    }

    fun getFragment(navigationId: Int): Fragment? {
        return fragmentsByNavId[navigationId];
    }

    override fun onCleared() {
        // Unregistering here stops the notification center from calling into this view model after
        // it is cleared.
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.TYPE_PRIORITY)
        super.onCleared()
    }

    /**
     * With true the flag is only set; with false it is toggled and saved. Example: a current value
     * of null or false stores and posts true.
     */
    fun setCollapsed(isCollapsed: Boolean = false) {
        if (isCollapsed) {
            mutableCollapsed.postValue(true)
        } else {
            // postValue delivers on the main thread later, so this reads the last delivered value.
            val resultState = mutableCollapsed.value ?: false
            storage.setCollapsed(resultState.not())
            mutableCollapsed.postValue(resultState.not())
        }
    }

    fun refreshOrderTotal() {
        // Restores the saved collapsed state before the total is recalculated.
        mutableCollapsed.value = storage.getCollapsed()
        val orderModel = CustomerApplication.getComponent().orderModel
        val storeId = orderModel?.lastOrder?.store?.id

        var sharedStore = ""
        if (CustomerApplication.getComponent().getStoreSettings().isSingleStore()) {
            sharedStore = CustomerApplication.getComponent().getStoreSettings().getSingleStoreId()
        } else {
            sharedStore = preferences.getSelectedStoreId()
        }
        // The draft is looked up by the current order's store or, otherwise, by the selected store
        var id = if (CustomerApplication.getComponent().getStoreSettings().isSingleStore()) storeId else sharedStore
        // Only the draft found for this store id feeds the total, and the result replaces any
        // running amount.
        computeOrderTotal(CustomerApplication.getComponent().orderModel.findRecentDraft(id, true))
    }

    fun buildNavItems() {
        val retailerId =  SharedPrefsHelper.getPrefs().getString("tenant_id","")
        val isShowHomeScreenPlace = AppSettings.isShowHomeScreen()
        val tabList = ArrayList<NavigationTab>()
        // The first tab depends on the home-screen setting, as in loadDefaultTabs.
        tabList.add(if(isShowHomeScreenPlace) NavigationTab.HOME else NavigationTab.MESSAGES)
        tabList.add(NavigationTab.DELIVERY_ZONES)
        tabList.add(NavigationTab.MENU)
        if(!ApiManager.isMockEnabled() || ApiManager.isMockEnabled()) {
            tabList.add(NavigationTab.PROMO)
        }
        tabList.add(NavigationTab.PROFILE)
        // Inserts at size minus one, so CART lands before PROFILE. The order becomes first tab,
        // DELIVERY_ZONES, MENU, PROMO, CART, PROFILE, whereas loadDefaultTabs puts CART last.
        tabList.add(tabList.size-1, NavigationTab.CART)
        mutableTabs.value = tabList
    }
    fun onFragmentShown(fragment: Fragment) {
        // Both map variants share the DELIVERY_ZONES id, and both menu holders share the MENU id;
        // any other fragment maps to -1.
        val id = when(fragment){
            is HomeScreenFragment -> NavigationTab.HOME.navDrawerId
            is DeliveryZoneGoogleMapFragment -> NavigationTab.DELIVERY_ZONES.navDrawerId
            is DeliveryZoneYandexMapFragment -> NavigationTab.DELIVERY_ZONES.navDrawerId
            is MenuHolderFragment -> NavigationTab.MENU.navDrawerId
            is StoreListHolderFragment -> NavigationTab.MENU.navDrawerId
            is PromoListContainerFragment -> NavigationTab.PROMO.navDrawerId
            is ProfileView -> NavigationTab.PROFILE.navDrawerId
            is OrderHolderFragment -> NavigationTab.CART.navDrawerId
            is MessagesListFragment -> NavigationTab.MESSAGES.navDrawerId
            else -> -1
        }
        // Fragments with -1 are not cached, but -1 is still published below, so the next
        // selectItem for any tab goes ahead.
        if (id != -1) {
            fragmentsByNavId[id] = fragment
        }
        mutableNavDrawerId.value = id
        mutableCurrentItem.value.let {
            it?.let{ navigationTab ->
                navigationTab.tag = fragment.tag.toString()
            }
        }
    }
}

/*
 * Hosts either a left navigation drawer or a Compose bottom navigation bar, depending on
 * AppSettings.isBottomNavigationType(). onCreate runs onPreCreate, then the base setup, then
 * initToolbar; setupDrawer runs from initToolbar when a toolbar is already stored, and also from
 * setupToolbar. In bottom-navigation mode, initializeBottomNavigation wires MainViewModel LiveData
 * so that a tab tap goes through selectItem into selectedFragment and then into
 * onBottomNavItemClicked. That method either swaps fragments inside MainActivity or opens another
 * screen. Drawer taps go through onDrawerItemSelected and can be delayed by DRAWER_DELAY_MS, and
 * back presses and back stack changes report the visible fragment to the view model through
 * onFragmentShown.
 */
package com.mirotra.customer.core.base.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.Constants
import com.mirotra.customer.core.common.adapters.NavigationAdapter
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AppLockHelper
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.DialogHelper
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.ThemeUtils
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.common.storage.Preferences
import com.mirotra.customer.core.common.storage.UiStateStorage
import com.mirotra.customer.core.common.viewModels.MainViewModel
import com.mirotra.customer.core.common.viewModels.ViewModelFactory
import com.mirotra.customer.core.common.views.BottomNavigationBar
import com.mirotra.customer.core.main.activities.MainActivity
import com.mirotra.customer.core.order.fragments.OrderHolderFragment
import com.mirotra.customer.core.pin.ui.PinPadView
import com.mirotra.customer.core.store.fragments.MenuHolderFragment
import com.mirotra.customer.core.store.network.dtos.TenantFullDto
import com.yumasoft.ypos.sushiwhite.customer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * isMainActivity splits behaviour in several methods: a MainActivity subclass swaps fragments in
 * its own fragmentHolder, while every other subclass opens screens through NavigationHelper.
 */
public abstract class BaseNavDrawerActivity : BaseActivity() {

    /**
     * The drawer views, adapter and toggle stay null until setupDrawer finds drawer_layout, and
     * they remain null for layouts without one, which is why later methods use safe calls.
     */
    private var leftDrawerList: RecyclerView? = null
    private var leftDrawerContainer: FrameLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var drawerAdapter: NavigationAdapter? = null
    private var drawerLayout: DrawerLayout? = null
    private var composeView: ComposeView? = null
    /**
     * Set by setupToolbar, or looked up lazily by addToolbarButton. initToolbar calls setupDrawer
     * only when this is already non-null.
     */
    private var toolbar2: Toolbar? = null
    /**
     * When false, the fragment helpers pass 0 for the exit and pop-exit animations, while the
     * enter and pop-enter animations still play.
     */
    private var animationsEnabled: Boolean = true

    /**
     * Scoped to this activity and shared by the Compose bar, the LiveData observers and the
     * back-press handling, so they all see the same tab selection.
     */
    private val viewModel: MainViewModel by viewModels { ViewModelFactory(application) }

    /**
     * Checked together with the bottom navigation type in setupDrawer and onResume. A subclass can
     * clear it through setComposeEnabled from onPreCreate, before any setup runs.
     */
    private var composeEnabled: Boolean = true
    private val prefStorage: UiStateStorage by lazy { UiStateStorage(this) }

    private val cacheStorage: Preferences by lazy { Preferences(this) }
    /**
     * Looked up by fragment tag in onBottomNavItemClicked. A miss (null) is what lets the
     * MainActivity per-tab branches run.
     */
    private val fragmentsByTag: MutableMap<String, Fragment> = mutableMapOf()

    private fun onLegalInformationClick(view: View) {
        NavigationHelper.openLegalInformation(this)
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun isMainActivity(): Boolean {
        return this is MainActivity
    }

    @Composable
    fun SetBottomNavView(viewModel: MainViewModel) {
        // Starts from an empty list, so the bar renders with no tabs until the tabs LiveData
        // emits.
        val navComp = viewModel.tabs.observeAsState(initial = emptyList())

        BottomNavigationBar(viewModel, navComp.value) {
            val navTab = NavigationTab.readFrom(it)
            // Profile and messages need a signed-in account. With no token from PosAccount, the
            // login screen opens and no selection is made in the view model.
            if ((navTab == NavigationTab.PROFILE || navTab == NavigationTab.MESSAGES) && PosAccount.getToken() == null) {
                NavigationHelper.openLogin(this@BaseNavDrawerActivity)
            } else {
                viewModel.selectItem(navTab!!, navTab.navDrawerId)
            }
        }
    }

    /**
     * Runs before super.onCreate, so a subclass can set flags such as composeEnabled before any
     * layout, toolbar or drawer setup.
     */
    open fun onPreCreate() {}

    override fun getLayoutResId(): Int {
        return R.layout.main_a
    }

    /**
     * Despite its name, this adds the fragment on top of whatever frameId already holds. The
     * fragment is tagged and back-stack named by its simple class name. commitAllowingStateLoss
     * lets the transaction run even after state was saved, but then it is not kept if the activity
     * is recreated.
     */
    protected fun replaceFragment(fm: FragmentManager, fragment: Fragment, @IdRes frameId: Int, toBackStack: Boolean) {
        val transaction = fm.beginTransaction()
        // For example, with animationsEnabled false this becomes (fade_in, 0, fade_in, 0), so
        // fragments fade in but vanish instantly on exit.
        transaction.setCustomAnimations(R.anim.fade_in, if (animationsEnabled) R.anim.fade_out else 0, R.anim.fade_in,
            if (!animationsEnabled) 0 else R.anim.fade_out)
        transaction.add(frameId, fragment, fragment.javaClass.simpleName)
        if (toBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same flow as replaceFragment with caller-supplied animations. animOut is dropped to 0 when
     * animations are disabled, and animIn is always used.
     */
    protected fun replaceFragmentAnimated(
        fm: FragmentManager, fragment: Fragment, @IdRes frameId: Int,
        toBackStack: Boolean, animIn: Int, animOut: Int,
    ) {
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(animIn, if (animationsEnabled) animOut else 0, animIn,
            if (!animationsEnabled) 0 else animOut)
        transaction.add(frameId, fragment, fragment.javaClass.simpleName)
        if (toBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Despite its name, this replaces: fragments currently in frameId are removed and this one is
     * shown, with the same tagging and animation rules as replaceFragment.
     */
    protected fun addFragment(fm: FragmentManager, fragment: Fragment, @IdRes frameId: Int, toBackStack: Boolean) {
        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, if (animationsEnabled) R.anim.fade_out else 0, R.anim.fade_in,
            if (!animationsEnabled) 0 else R.anim.fade_out)
        transaction.replace(frameId, fragment, fragment.javaClass.simpleName)
        if (toBackStack) {
            transaction.addToBackStack(fragment.javaClass.simpleName);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Initializes the navigation drawer.
     *
     * @param toolbar The toolbar the drawer toggle is attached to.
     */
    protected fun setupDrawer(toolbar: Toolbar?) {
        // Bottom navigation is set up before the drawer lookup, so it still runs for layouts that
        // have no drawer_layout.
        if (composeEnabled && AppSettings.isBottomNavigationType()) {
            initializeBottomNavigation()
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        // An early return leaves the drawer fields null. updateDrawerLockMode, openDrawer and the
        // other drawer methods then do nothing.
        if (drawerLayout == null) return
        leftDrawerContainer = findViewById<FrameLayout>(R.id.left_drawer_layout)
        leftDrawerList = findViewById(R.id.left_drawer)
        findViewById<View>(R.id.legal_information)?.setOnClickListener { view -> onLegalInformationClick(view) }
        drawerAdapter = NavigationAdapter(this, false, false, false)
        leftDrawerList?.run { adapter = drawerAdapter; layoutManager = LinearLayoutManager(context) }
        // loadDrawerItems does nothing while drawerAdapter is null, so it has to come after the
        // adapter is assigned.
        loadDrawerItems()

        drawerToggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close
        ) {
            // Every drawer state change (dragging, settling or idle) calls onSearchSubmitted on
            // the current fragment, but only when it is a BaseFragment.
            override fun onDrawerStateChanged(i: Int) {
                val fragment = getCurrentFragment() ?: return
                if (fragment is BaseFragment) {
                    fragment.onSearchSubmitted()
                }
            }
        }
        drawerLayout!!.setDrawerListener(drawerToggle)
        // Only MainActivity shows the drawer indicator. Other activities show the up arrow, whose
        // taps reach onNavigationClick and therefore onBackPressed.
        drawerToggle!!.isDrawerIndicatorEnabled = isMainActivity()

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        drawerToggle!!.toolbarNavigationClickListener = View.OnClickListener { view -> onNavigationClick(view) }
        // In bottom navigation mode, updateDrawerLockMode ignores UNLOCKED and keeps the drawer
        // locked closed with the indicator hidden.
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Called after the indicator and lock mode are set, so the toolbar icon matches the final
        // configuration.
        drawerToggle!!.syncState()
    }

    /**
     * Keeps one button slot. toolbarArea is emptied before the new view is added, so only the
     * latest button stays, pinned top-end at wrap-content size. If the toolbar or the area is
     * missing, nothing is added.
     */
    override fun addToolbarButton(view: View) {
        if (toolbar2 == null) {
            toolbar2 = findViewById(R.id.app_toolbar)
        }

        val frame: ViewGroup? = toolbar2?.findViewById(R.id.toolbarArea)
        frame?.removeAllViews()
        val layout: Toolbar.LayoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
        frame?.layoutParams = layout
        frame?.addView(view)
    }

    /**
     * The drawer is locked closed while the passcode is shown, so it cannot be opened over the
     * passcode screen.
     */
    override fun showPasscode() {
        super.showPasscode()
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Unlocks again after the passcode view resets. In bottom navigation mode the drawer still
     * stays locked closed.
     */
    override fun resetPasscodeView(pinScreen: PinPadView, code: Int) {
        super.resetPasscodeView(pinScreen, code)
        updateDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun showComposeView() {
        composeView?.visibility = View.VISIBLE
    }

    /**
     * Drawer mode always shows the drawer indicator. Bottom mode hides the up arrow when the store
     * repository is in single-store mode or this activity is the root of its task; otherwise it
     * shows the up arrow.
     */
    fun updateActionBarState() {
        if (!AppSettings.isBottomNavigationType()) {
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this.drawerToggle?.isDrawerIndicatorEnabled = true
            this.supportActionBar?.setDisplayShowHomeEnabled(true)
            this.drawerToggle?.syncState()
        } else if (AppSettings.isBottomNavigationType()) {
            if (Application
                    .getComponent()
                    .getStoreRepository()
                    .isSingleStoreMode()
                || isTaskRoot
            ) {
                this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                this.drawerToggle?.isDrawerIndicatorEnabled = false
                this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            } else {
                this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    fun getToolbar():Toolbar? {
        return this.toolbar2
    }

    fun hideComposeView() {
        composeView?.visibility = View.GONE
    }

    /**
     * The order matters: the indicator is turned off first, then home-as-up is enabled, so the
     * toolbar shows a back arrow instead of the drawer icon.
     */
    fun showBackArrow() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        this.drawerToggle?.isDrawerIndicatorEnabled = false
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Leaves the toolbar untouched when no toggle exists, or when either the activity or the
     * current fragment has back stack entries. In those cases the back arrow stays as set
     * elsewhere.
     */
    fun updateNavigationIndicator() {
        if (drawerToggle == null) return
        if (supportFragmentManager.backStackEntryCount > 0) return
        if (getCurrentFragment()!!.childFragmentManager.backStackEntryCount > 0) return

        if (AppSettings.isBottomNavigationType()) {
            if (Application
                    .getComponent()
                    .getStoreRepository()
                    .isSingleStoreMode()
                || isTaskRoot
            ) {
                this.drawerToggle?.isDrawerIndicatorEnabled = false
                this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            } else {
                this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        } else {
            this.drawerToggle?.isDrawerIndicatorEnabled = isMainActivity()
        }
    }

    /**
     * Builds the tabs and finds compose_view. Only when the current fragment exists and is a tab
     * fragment does it show the bar, set its content and register the observers below. Otherwise
     * nothing is observed.
     */
    open fun initializeBottomNavigation() {
        viewModel.buildNavItems()
        val fragment = getCurrentFragment()
        composeView = findViewById(R.id.compose_view)
        if (fragment != null && !viewModel.isNonTabFragment(fragment)) {
            showComposeView()
            composeView?.setContent {
                SetBottomNavView(viewModel)
            }

            // Each navDrawerId change sets the Compose content again, so the bar redraws with the
            // new selection.
            val navLiveData: LiveData<Int> = viewModel.navDrawerId
            navLiveData.observe(
                this
            ) {
                if (composeView != null) {
                    composeView?.setContent {
                        SetBottomNavView(viewModel)
                    }
                }
            }

            // After every back stack change, the fragment now on screen is passed to
            // onFragmentShown.
            supportFragmentManager.addOnBackStackChangedListener {
                val current = getCurrentFragment()
                if (current != null) {
                    viewModel.onFragmentShown(current)
                }
            }

            val selectedFragment = viewModel.selectedFragment
            // Navigation runs only when the event is non-null, getContentIfNotHandled returns a
            // fragment and selectedItem has a value. Otherwise the emission is dropped.
            selectedFragment.observe(this) {
                val navEvent = it ?: return@observe
                val navFragment = navEvent.getContentIfNotHandled() ?: return@observe
                val navTab = viewModel.selectedItem.value ?: return@observe

                onBottomNavItemClicked(navFragment, navTab)
            }

            fragment?.let {
                viewModel.onFragmentShown(it)
            }
        }
    }

    /**
     * In MainActivity with no cached fragment for the tag, most tabs open their own screen through
     * NavigationHelper, and only MENU and unlisted tabs swap fragments here. Outside MainActivity
     * every tab opens another screen. MainActivity with a cached tag commits a plain replace into
     * fragmentHolder.
     */
    private fun onBottomNavItemClicked(fragment: Fragment, navTab: NavigationTab) {
        val fragmentTag =  fragment.tag
        val fragmentByType: Fragment? = fragmentsByTag[fragmentTag]
        val transaction = supportFragmentManager.beginTransaction()
        // The cached order id is read once and decides both the MENU branch and the cart
        // arguments.
        val orderId = cacheStorage.getOrderId()
        if (isMainActivity() && fragmentByType == null) {
            when(navTab) {
                NavigationTab.HOME -> {
                    NavigationHelper.openTab(this, NavigationTab.HOME)
                    return
                }
                NavigationTab.DELIVERY_ZONES -> {
                    NavigationHelper.openTab(this, NavigationTab.DELIVERY_ZONES)
                    return
                }
                NavigationTab.MENU -> {
                    // For example, a non-empty order id in multi-store mode shows the menu with
                    // its container hidden and reveals it later. A null or empty id, or
                    // single-store mode, does a tagged replace instead.
                    if(!orderId.isNullOrEmpty() && !Application
                            .getComponent()
                            .getStoreRepository()
                            .isSingleStoreMode()) {
                        showFragmentHidingContainer(fragment, fragmentTag, false, orderId, this as androidx.fragment.app.t_2)
                        val fragmentContainer: View = findViewById<View>(R.id.fragmentContainer)!!
                        // Reveal the container shortly after the fragment was shown
                        GlobalScope.launch(Dispatchers.Main) {
                            // The coroutine runs on the main dispatcher, so the visibility change
                            // after 200 ms happens on the UI thread.
                            delay(200)
                            fragmentContainer.visibility = View.VISIBLE
                        }
                        return
                    } else {
                        replaceFragmentWithTag(fragment, fragmentTag, true)
                        return
                    }
                }
                NavigationTab.PROMO -> {
                    NavigationHelper.openTab(this, NavigationTab.PROMO)
                    return
                }
                NavigationTab.CART -> {
                    // The cart opens with the key "order_id" and the cached order id, even when
                    // that id is null.
                    NavigationHelper.openCart(this, "order_id", orderId, false, "", false)
                    return
                }
                else -> {
                    replaceFragmentWithTag(fragment, fragmentTag, true)
                    return
                }
            }
        } else {
            if (!isMainActivity()) {
                // The current collapsed value is written to UiStateStorage before this activity
                // navigates away.
                prefStorage.setCollapsed(viewModel.collapsed.value)
                // From an order screen, the menu tab opens the store directly. In single-store
                // mode it uses the repository's store id, otherwise the cached order id.
                if(getCurrentFragment() is OrderHolderFragment && navTab == NavigationTab.MENU) {
                    NavigationHelper.openStore(this,
                        if (Application.getComponent().getStoreRepository().isSingleStoreMode()) {
                            Application.getComponent().getStoreRepository().getStoreId()
                        } else {
                            orderId
                        })
                    return
                }
                when(navTab) {
                    NavigationTab.CART-> {
                        NavigationHelper.openCart(this, "order_id", orderId, false, "", false)
                        return
                    }
                    else -> {
                        NavigationHelper.openTab(this, navTab)
                        return
                    }
                }
            } else {
                // Uses commit, not commitAllowingStateLoss, so this call throws if it runs after
                // the activity state has been saved.
                transaction.replace(R.id.fragmentHolder, fragment, fragmentTag)
                transaction.commit()
            }
        }
    }

    /**
     * Bar visibility is recomputed on every resume, based on the fragment currently shown. Drawer
     * items are reloaded each time as well.
     */
    override fun onResume() {
        super.onResume()
        if (composeEnabled && AppSettings.isBottomNavigationType() && !viewModel.isNonTabFragment(getCurrentFragment())) {
            showComposeView()
            composeView?.setContent {
                SetBottomNavView(viewModel)
            }
        } else {
            hideComposeView()
        }
        loadDrawerItems()
    }


    /**
     * Performs an item selection in the nav drawer for the given [AppSection].
     *
     * @param section The item to select.
     * @param toReplace If true, the selection is applied after the drawer close delay.
     */
    fun onDrawerItemSelected(section: AppSection, toReplace: Boolean) {
        // Requires leftDrawerContainer to be set whenever drawerLayout exists. The close animation
        // starts before any navigation.
        drawerLayout?.closeDrawer(leftDrawerContainer!!)
        // The section fragment is built here only to report it. applyDrawerItem later builds a
        // separate instance.
        viewModel.onFragmentShown(section.optionsFragment.call() as Fragment)
        var fragment: Fragment? = getCurrentFragment()
        if (fragment != null) {
            // Reselecting the visible section does nothing. This covers the menu holder itself for
            // the "menu" tag, or, inside a menu holder with a child, a section whose tag matches
            // that child.
            if ((fragment is MenuHolderFragment) && section.tag == "menu") {
                return
            }
            if (fragment.tag != null && fragment.tag == AppSection.MENU.tag) {
                val menuHolder = fragment as MenuHolderFragment
                if (menuHolder.getCurrentFragment() != null) {
                    fragment = menuHolder.getCurrentFragment()

                    val tag = fragment!!.tag
                    if (tag != null && section.tag == tag) {
                        return
                    }
                    selectDrawerItemDelayed(section, toReplace)
                    return
                }
            }
            // For example, a current tag of "promo" with section tag "menu" goes on to
            // selectDrawerItemDelayed. When there is no current fragment at all, nothing is
            // selected.
            if (fragment.tag == null || fragment.tag != section.tag) {
                selectDrawerItemDelayed(section, toReplace)
            }
        }
    }

    /**
     * Closes nav drawer and navigates to the default screen.
     */
    fun closeDrawerAndNavigateHome() {
        // The drawer starts closing now, and openMain is posted to run DRAWER_DELAY_MS (300 ms)
        // later.
        drawerLayout?.closeDrawer(leftDrawerContainer!!)
        Handler().postDelayed({
            NavigationHelper.openMain(this)
        }, DRAWER_DELAY_MS.toLong())
    }

    /**
     * Sets up drawer layout for the current activity, if the layout exists.
     */
    override fun initToolbar() {
        super.initToolbar()
        // setupDrawer runs only if toolbar2 was already set by setupToolbar. Otherwise an existing
        // drawer_layout is just stored and locked closed.
        val toolbar = toolbar2
        if (toolbar != null) {
            setupDrawer(toolbar)
        } else {
            val view = findViewById<View>(R.id.drawer_layout)
            if (view != null) {
                drawerLayout = view as DrawerLayout
                updateDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    /**
     * Opens the start drawer.
     */
    fun openDrawer() {
        drawerLayout?.openDrawer(Gravity.START)
    }

    /**
     * In bottom navigation mode the requested mode is ignored. For example, LOCK_MODE_UNLOCKED
     * still gives LOCK_MODE_LOCKED_CLOSED with the indicator hidden.
     */
    fun updateDrawerLockMode(lockMode: Int) {
        if (AppSettings.isBottomNavigationType()) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle?.isDrawerIndicatorEnabled = false
        } else {
            drawerLayout?.setDrawerLockMode(lockMode)
        }
    }

    /**
     * Does nothing until setupDrawer creates the adapter. It reads the tenant, the pickup flag and
     * the QR setting from the repositories and passes them to zm.f_2.E with a callback. The second
     * callback given to v sends any Throwable to onLoadError.
     */
    protected fun loadDrawerItems() {
        if (drawerAdapter != null) {
            val delivery = Application.getComponent().getStoreRepository().getTenant(true)
            val pickup = Application.getComponent().getStoreRepository().isPickupEnabled()
            val showQrOption = Application.getComponent().getSettingsRepository().isQrCodeEnabled(AppSettings.getTenantId())

            zm.f_2.E(delivery, pickup, showQrOption) { tenantInfoDto: TenantFullDto?, showDelivery: Boolean?, showPickup: Boolean? ->
                val showWineMenu: Boolean = tenantInfoDto?.isWineMenuEnabled() == true
                val showWineByMe: Boolean = tenantInfoDto?.isWineByMeEnabled() == true
                val region = tenantInfoDto?.getRegion()
                // Both Boolean callback arguments must be non-null here, or the !! throws.
                drawerAdapter?.setMenuOptions(showWineMenu, showDelivery!!, showWineByMe, region, showPickup!!)
                true
            }.v({ }, { onLoadError(it) })
        }
    }

    /**
     * On failure, every adapter option is set to false with a null region, and the exception is
     * logged.
     */
    private fun onLoadError(e: Throwable) {
        drawerAdapter?.setMenuOptions(
            false, false,
            false, null, false
        )
        Logger.logException(e)
    }

    /**
     * With replace set, the item is applied DRAWER_DELAY_MS (300 ms) later through a Handler on
     * the calling thread's looper, after the drawer has started closing. Otherwise it is applied
     * at once.
     */
    private fun selectDrawerItemDelayed(section: AppSection, replace: Boolean) {
        if (replace) {
            val handler = Handler()
            handler.postDelayed({ applyDrawerItem(this, section) }, DRAWER_DELAY_MS.toLong())
        } else {
            applyDrawerItem(this, section)
        }
    }

    /**
     * In MainActivity, whatever fragmentHolder holds is removed first, in its own
     * state-loss-tolerant transaction. A fresh section fragment then goes to
     * replaceFragmentWithTag under section.tag. Other activities open the section as a new screen.
     */
    private fun applyDrawerItem(context: BaseNavDrawerActivity, section: AppSection) {
        if (context.isMainActivity()) {
            val fragment =
                context.supportFragmentManager.findFragmentById(R.id.fragmentHolder)
            if (fragment != null) {
                context
                    .supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            replaceFragmentWithTag(section.optionsFragment.call() as Fragment, section.tag, true)
        } else {
            NavigationHelper.openSection(context, section)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a successful REQUEST_CODE_AUTH result, the drawer options are reloaded before the
        // base class handles the result.
        if (requestCode == Constants.REQUEST_CODE_AUTH && resultCode == RESULT_OK) {
            loadDrawerItems()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so subclass flags are set before layout inflation and
        // initToolbar.
        onPreCreate()
        super.onCreate(savedInstanceState)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(ThemeUtils.getColorAttr(this,com.yalantis.ucrop.R.attr.colorPrimaryDark))
        // The passcode container is assigned before initToolbar, so passcode handling has its
        // container once the drawer exists.
        passcodeContainer = findViewById<ViewGroup>(R.id.nav_passcodeContainer)
        initToolbar()
    }

    override fun onBackPressed() {
        // While the app lock is active, back sends the whole task to the background instead of
        // navigating.
        if (AppLockHelper.locked) {
            moveTaskToBack(true)
            return;
        }

        // When the drawer is open, back only closes it. In both paths the fragment now on screen
        // is reported to the view model.
        if (drawerLayout != null && leftDrawerContainer != null
            && drawerLayout!!.isDrawerOpen(leftDrawerContainer!!)
        ) {
            drawerLayout?.closeDrawer(leftDrawerContainer!!)
            var fragment = getCurrentFragment()
            if (fragment != null) {
                viewModel.onFragmentShown(fragment)
            }
            return
        }
        super.onBackPressed()
        var fragment = getCurrentFragment()
        if (fragment != null) {
            viewModel.onFragmentShown(fragment)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Synced after onPostCreate, once any restored drawer state is in place, so the indicator
        // matches it.
        drawerToggle?.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes configuration changes to the toggle so its icon is updated for the new
        // configuration.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * These accessors expose drawer state to subclasses. Replacing the toggle or adapter after
     * setupDrawer does not re-attach it to the drawer layout or the list.
     */
    protected fun getComposeEnabled(): Boolean {
        return composeEnabled
    }

    protected fun getDrawerAdapter(): NavigationAdapter? {
        return drawerAdapter
    }

    protected fun getAnimationsEnabled(): Boolean {
        return animationsEnabled
    }

    protected fun getLeftDrawerContainer(): FrameLayout? {
        return leftDrawerContainer
    }

    protected fun getLeftDrawerList(): RecyclerView? {
        return leftDrawerList
    }

    protected fun getDrawerToggle(): ActionBarDrawerToggle? {
        return drawerToggle
    }

    protected fun setComposeEnabled(enabled: Boolean) {
        composeEnabled = enabled
    }

    protected fun setDrawerAdapter(adapter: NavigationAdapter?) {
        drawerAdapter = adapter
    }

    protected fun setAnimationsEnabled(enabled: Boolean) {
        animationsEnabled = enabled
    }

    protected fun setLeftDrawerContainer(container: FrameLayout?) {
        leftDrawerContainer = container
    }

    protected fun setLeftDrawerList(list: RecyclerView?) {
        leftDrawerList = list
    }

    protected fun setDrawerToggle(toggle: ActionBarDrawerToggle?) {
        drawerToggle = toggle
    }

    fun setupToolbar(toolbar: Toolbar?) {
        // The toolbar is stored first so getToolbar and addToolbarButton use it, then made the
        // action bar, and only then used to build the drawer toggle.
        toolbar2 = toolbar
        setSupportActionBar(toolbar)
        setupDrawer(toolbar)
    }

    companion object {
        /**
         * Delay in milliseconds between closing the drawer and navigating, used by
         * closeDrawerAndNavigateHome and selectDrawerItemDelayed.
         */
        const val DRAWER_DELAY_MS: Int = 300
    }

}

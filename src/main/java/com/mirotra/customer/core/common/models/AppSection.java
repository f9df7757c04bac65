/*
 * Lists the top-level sections behind the drawer and tabs. Each constant holds a drawer id, a
 * fragment tag, a title resource and a supplier that makes a new fragment. Constants built from a
 * NavigationTab copy the tab's values. getByMenuId maps a drawer item id back to its section.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.common.fragments.BrandsPickerFragment;
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment;
import com.mirotra.customer.core.history.fragments.HistoryFragment;
import com.mirotra.customer.core.legal.fragments.LegalInformationFragment;
import com.mirotra.customer.core.news.fragments.NewsListFragment;
import com.yumasoft.ypos.sushiwhite.customer.R;

import rx.functions.Func0;

/**
 * The app's top-level screens (drawer entries and tabs): an id for intents, a fragment tag, a
 * title and the fragment that shows the section.
 */
public enum AppSection {
    REGIONS(1, "regions", R.string.regions_title, RegionsPickerFragment::newInstance),
    /**
     * Shares the regions title with REGIONS and opens the brand picker with an empty argument.
     */
    BRANDS(2, "brands", R.string.regions_title, () -> BrandsPickerFragment.Companion.newInstance("")),
    HOMESCREEN(NavigationTab.HOME),
    MENU(NavigationTab.MENU),
    DELIVERY_ZONES(NavigationTab.DELIVERY_ZONES),
    CART(NavigationTab.CART),
    BROWSE(3, "browse", R.string.navDrawer_menu, StoreListHolderFragment::newInstance),
    HISTORY(4, "history", R.string.historyTitle, HistoryFragment::newInstance),
    PROFILE(NavigationTab.PROFILE),
    PROMO(NavigationTab.PROMO),
    NEWS(5, "news", R.string.newsActivityTitle, NewsListFragment::newInstance),
    ABOUT(6, "about", R.string.about_us, LegalInformationFragment::newInstance),
    MESSAGES(NavigationTab.MESSAGES);

    /**
     * The id that getByMenuId matches against.
     */
    public final int navDrawerId;
    public final String tag;
    public final int titleRes;
    /**
     * Invoked each time a new section fragment is needed.
     */
    public final Func0<Fragment> optionsFragment;
    /**
     * A label shown instead of titleRes (a region or brand name); null for none.
     */
    public String overriddenText;

    AppSection(int navDrawerId, String tag, int titleRes, Func0<Fragment> optionsFragment) {
        this.navDrawerId = navDrawerId;
        this.tag = tag;
        this.titleRes = titleRes;
        this.optionsFragment = optionsFragment;
    }

    AppSection(NavigationTab tab) {
        // The tab's fragment function is invoked with TRUE and its result cast to Fragment; a
        // non-Fragment result fails here with ClassCastException.
        this(tab.getNavDrawerId(), tab.getTag(), tab.getLabelStringId(), () -> (Fragment) tab.getOptionsFragment().invoke(Boolean.TRUE));
    }

    /**
     * Checks constants in declaration order and returns the first with that drawer id, or null
     * when none matches.
     */
    public static AppSection getByMenuId(int menuId) {
        for (AppSection section : values()) {
            if (section.navDrawerId == menuId) {
                return section;
            }
        }
        return null;
    }
}

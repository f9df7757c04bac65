/*
 * Describes each navigation tab: its normal and active icons, label string, nav drawer id, a
 * factory for its fragment, and a tag string. Callers look a tab up by nav drawer id through
 * readFrom or the Companion. They then call getOptionsFragment and invoke it with a Boolean to get
 * a Fragment. Lookups scan the constants in declaration order and return null when nothing
 * matches. The tag is the only mutable state, and because each constant is a process-wide
 * singleton, setTag changes it for every user of that tab.
 */
package com.mirotra.customer.core.common.models;

import android.content.Context;

import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum NavigationTab {

    HOME(R.drawable.ic_bot_nav_home, R.drawable.ic_bot_nav_home_act, R.string.navDrawer_homescreen, R.id.navDrawer_homescreen, HomeTabFactory.INSTANCE, "homescreen"),
    DELIVERY_ZONES(R.drawable.ic_bot_nav_map, R.drawable.ic_bot_nav_map_act, R.string.nav_label_map, R.id.navDrawer_delivery_zones, DeliveryZonesTabFactory.INSTANCE, "delivery_zones"),
    PROMO(R.drawable.ic_bot_nav_promo, R.drawable.ic_bot_nav_promo_act, R.string.navDrawer_promo, R.id.navDrawer_promo, PromoTabFactory.INSTANCE, "promo"),
    MENU(R.drawable.ic_bot_nav_menu, R.drawable.ic_bot_nav_menu_act, R.string.navDrawer_menu, R.id.navDrawer_menu, MenuTabFactory.INSTANCE, "menu"),
    PROFILE(R.drawable.ic_bot_nav_profile, R.drawable.ic_bot_nav_profile_act, R.string.profileActivityTitle, R.id.navDrawer_profile, ProfileTabFactory.INSTANCE, "profile"),
    /**
     * CART passes the same drawable for its normal and active icon, so getDrawableId and
     * getActiveIconId return the same resource.
     */
    CART(R.drawable.ic_shopping_cart_new, R.drawable.ic_shopping_cart_new, R.string.shopping_cart, R.id.navDrawer_cart, CartTabFactory.INSTANCE, "cart"),
    MESSAGES(R.drawable.ic_messages_empty_new, R.drawable.ic_messages_new, R.string.navDrawer_messages, R.id.navDrawer_messages, MessagesTabFactory.INSTANCE, "messages");

    private final int drawableId;
    private final int activeIconId;
    private final int labelStringId;
    private final int navDrawerId;
    /**
     * Raw Function1 taking a Boolean and returning a Fragment; getOptionsFragment hands it out
     * with those type arguments.
     */
    private final Function1 optionsFragment;
    private String tag;

    NavigationTab(int drawableId, int activeIconId, int labelStringId, int navDrawerId, Function1 optionsFragment, String tag) {
        this.drawableId = drawableId;
        this.activeIconId = activeIconId;
        this.labelStringId = labelStringId;
        this.navDrawerId = navDrawerId;
        this.optionsFragment = optionsFragment;
        this.tag = tag;
    }

    public static final Companion Companion = new Companion(null);

    public final int getActiveIconId() {
        return activeIconId;
    }

    public final int getDrawableId() {
        return drawableId;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        // Rejects null, so a tab's tag stays non-null from its initial value onward.
        Intrinsics.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }

    public final int getLabelStringId() {
        return labelStringId;
    }

    public final String getLabelText(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Resolved through the given context on each call, so the text follows that context's
        // resources rather than being cached.
        String string = context.getString(labelStringId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final int getNavDrawerId() {
        return navDrawerId;
    }

    // Matches the given id against each tab's drawable id
    public final NavigationTab getByMenuId(int menuId) {
        // Uses none of this tab's own fields; it scans all constants in declaration order, returns
        // the first match, and returns null when no drawable id matches.
        Iterator<NavigationTab> iterator = getEntries().iterator();
        while (iterator.hasNext()) {
            NavigationTab next = iterator.next();
            if (next.drawableId == menuId) {
                return next;
            }
        }
        return null;
    }

    public final Function1<Boolean, androidx.fragment.app.Fragment> getOptionsFragment() {
        return optionsFragment;
    }

    /**
     * Static shortcut to Companion.findByNavDrawerId; returns null for an id that no tab carries.
     */
    public static NavigationTab readFrom(int navDrawerId) {
        return Companion.findByNavDrawerId(navDrawerId);
    }

    public static EnumEntries<NavigationTab> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once during class initialization from values(), after the constants exist, so
     * getEntries lists all seven tabs in declaration order.
     */
    private static final EnumEntries<NavigationTab> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear scan in declaration order; for example, R.id.navDrawer_promo stops at the third
         * constant, PROMO, while an unknown id runs off the end with obj set to null.
         */
        public final NavigationTab findByNavDrawerId(int navDrawerId) {
            Object obj;
            Iterator iterator = NavigationTab.getEntries().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                obj = iterator.next();
                if (((NavigationTab) obj).getNavDrawerId() == navDrawerId) {
                    break;
                }
            }
            return (NavigationTab) obj;
        }
    }
}

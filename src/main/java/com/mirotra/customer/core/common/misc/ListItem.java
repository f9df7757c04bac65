/*
 * Holds one row for a list: a title, an optional subtitle, a position, an AddressSelectListener
 * payload and a ListItemType whose layoutRes names the row layout. The public flags visible,
 * enabled and dismissible start as true and are changed by assigning them directly. icon stays 0
 * until setIcon is called.
 */
package com.mirotra.customer.core.common.misc;

import listeners.AddressSelectListener;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ListItem {
    private final String title;
    private String subtitle;
    private int position;
    /**
     * Marked transient, so Java serialization skips the listener. It is also final, so it is fixed
     * at construction.
     */
    private final transient AddressSelectListener payload;
    private ListItemType type;
    /**
     * Public mutable flags that callers read and write directly, without accessors.
     */
    public boolean visible = true;
    public boolean enabled = true;
    /** Whether choosing the item closes its sheet. */
    public boolean dismissible = true;
    private int icon;

    /**
     * This is the only constructor that sets position. The others leave it at 0 until setPosition
     * is called.
     */
    public ListItem(String title, String subtitle, int position, AddressSelectListener payload) {
        this.title = title;
        this.subtitle = subtitle;
        this.position = position;
        this.payload = payload;
        this.type = ListItemType.SIMPLE;
    }

    /**
     * Leaves subtitle null and sets the type to SIMPLE.
     */
    public ListItem(String title, AddressSelectListener payload) {
        this.title = title;
        this.payload = payload;
        this.type = ListItemType.SIMPLE;
    }

    /**
     * The type is stored as given; a null value is accepted.
     */
    public ListItem(String title, AddressSelectListener payload, ListItemType type) {
        this.title = title;
        this.payload = payload;
        this.type = type;
    }

    public ListItem(String title, String subtitle, AddressSelectListener payload, ListItemType type) {
        this.title = title;
        this.subtitle = subtitle;
        this.payload = payload;
        this.type = type;
    }

    public AddressSelectListener getPayload() {
        return payload;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public ListItemType getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setType(ListItemType type) {
        this.type = type;
    }

    /**
     * Each constant carries the layout resource used for rows of its kind, read through the public
     * layoutRes field.
     */
    public enum ListItemType {
        SIMPLE(R.layout.order_li_payment_instrument_simple),
        ADDRESS(R.layout.order_li_address),
        ADD_ADDRESS(R.layout.order_li_add_address),
        HINT(R.layout.order_li_hint),
        PAYMENT_INSTRUMENT(R.layout.order_li_payment_instrument);

        public final int layoutRes;

        ListItemType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }
}

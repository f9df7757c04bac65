/*
 * Models one row of the filter screen and defines two levels of equality for comparing lists of
 * rows. isSameItem treats two rows as the same row when their view type, label and condition
 * match. equals also compares the mutable checked and customLabel fields. hashCode uses only the
 * identity fields.
 */
package filters;

import com.mirotra.customer.core.browse.adapters.BrowseFilterAdapter.FilterViewType;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;

import callbacks.Callback2;

import java.util.Objects;

/**
 * One row of the filter screen: a header, a choice that stands for a query condition, the
 * distance slider, a switch or a button.
 */
public class FilterItem {
    public final FilterViewType viewType;
    public final int label;
    public String customLabel;
    public boolean checked;
    public final Callback2 action;
    public final FilterCondition condition;

    /**
     * A button row has no condition and starts unchecked.
     */
    public FilterItem(Callback2 action, int label) {
        this(FilterViewType.BUTTON, label, null, false, action);
    }

    public FilterItem(FilterViewType viewType, int label, FilterCondition condition, boolean checked, Callback2 action) {
        this.viewType = viewType;
        this.label = label;
        this.condition = condition;
        this.checked = checked;
        this.action = action;
    }

    /**
     * Reduces a condition to a "selector=value" string, so distinct objects with equal parts
     * compare equal. For example, selector price and value 10 give "price=10". A missing condition
     * gives null, which matches only another missing one.
     */
    private Object conditionValue() {
        return condition != null ? condition.selector + "=" + condition.value : null;
    }

    public boolean isSameItem(FilterItem other) {
        return other != null && viewType == other.viewType && label == other.label
                && Objects.equals(conditionValue(), other.conditionValue());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterItem && isSameItem((FilterItem) o) && checked == ((FilterItem) o).checked
                && Objects.equals(customLabel, ((FilterItem) o).customLabel);
    }

    /**
     * checked and customLabel are left out, so changing them does not change the hash. Equal items
     * still hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(viewType, label, conditionValue());
    }
}

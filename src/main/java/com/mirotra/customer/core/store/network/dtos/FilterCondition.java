/*
 * A search condition: the value from PosFilter, the field selector, the comparison method and how
 * it joins the other conditions.
 */
package com.mirotra.customer.core.store.network.dtos;

public class FilterCondition extends PosFilter {
    public String selector;
    public FilterMethod method;
    public FilterRelation relation;

    public FilterCondition(Object value, String selector, FilterMethod method, FilterRelation relation) {
        this.value = value;
        this.selector = selector;
        this.method = method;
        this.relation = relation;
    }

    public FilterCondition(String selector, FilterMethod method, FilterRelation relation) {
        this(null, selector, method, relation);
    }

    /**
     * Returns itself, so this object serves as its own condition.
     */
    @Override
    public FilterCondition getCondition() {
        return this;
    }

    /**
     * Compares the value's string form; false when no value is set.
     */
    public boolean hasValue(String other) {
        return value != null && value.toString().equals(other);
    }
}

package com.mirotra.customer.core.store.entity;

/**
 * Where a category's section lies in the menu list: its title row and the rows up to endPosition
 * (exclusive).
 */
public class CategoryPositionValue {
    public final String name;
    public final int position;
    public int startPosition;
    public final int endPosition;

    public CategoryPositionValue(String name, int position, int startPosition, int endPosition) {
        this.name = name;
        this.position = position;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
}

package com.mirotra.customer.core.order.network.dtos;

/** A chosen modifier that the store no longer offers. */
public class UnavailableModifierItem {
    public String name;

    public UnavailableModifierItem(String name) {
        this.name = name;
    }
}

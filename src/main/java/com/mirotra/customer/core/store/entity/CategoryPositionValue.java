package com.mirotra.customer.core.store.entity;

public class CategoryPositionValue {
}

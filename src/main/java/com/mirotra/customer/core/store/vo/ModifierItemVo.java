package com.mirotra.customer.core.store.vo;

public class ModifierItemVo {
}

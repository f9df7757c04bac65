/*
 * Holds a selectable entry: a fixed key and callback, a label, and a mutable count and state. The
 * two-argument constructor leaves label null and count and state at 0. label has no setter, so it
 * keeps whatever the constructor set.
 */
package com.mirotra.customer.core.common.misc;

import listeners.AddressSelectListener;

public class SelectableItem {

  private final String key;
  private int count;
  private final AddressSelectListener callback;
  private String label;
  private int state;

  public SelectableItem(String key, String label, int count, AddressSelectListener callback) {
    this.key = key;
    this.label = label;
    this.count = count;
    this.callback = callback;
  }

  public SelectableItem(String key, AddressSelectListener callback) {
    this.key = key;
    this.callback = callback;
  }

  public AddressSelectListener getCallback() {
    return callback;
  }

  public int getCount() {
    return count;
  }

  public String getKey() {
    return key;
  }

  public int getState() {
    return state;
  }

  public String getLabel() {
    return label;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setState(int state) {
    this.state = state;
  }
}

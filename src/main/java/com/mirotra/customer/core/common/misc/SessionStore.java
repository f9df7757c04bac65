/*
 * Process-wide key-value holder: one eagerly created instance wraps a HashMap whose entries stay
 * until clear() is called or the process ends. Companion.getInstance returns that same instance.
 * get returns null both for an absent key and for a key stored with null, so the two cases cannot
 * be told apart.
 */
package com.mirotra.customer.core.common.misc;

import java.util.HashMap;
import java.util.Map;

public final class SessionStore {
  public static final Companion Companion = new Companion();
  public static final int DEFAULT_CAPACITY = 8;
  private static final SessionStore INSTANCE = new SessionStore();
  private final Map<String, Object> store = new HashMap();

  public static final class Companion {
    private Companion() {
    }

    public final SessionStore getInstance() {
      return SessionStore.getInstance();
    }
  }

  private SessionStore() {
  }

  public static final SessionStore getInstance() {
    return INSTANCE;
  }

  private final boolean contains(String name) {
    return this.store.containsKey(name);
  }

  public final void clear() {
    this.store.clear();
  }

  public final Object get(String name) {
    return contains(name) ? this.store.get(name) : null;
  }

  public final void put(String name, Object object) {
    this.store.put(name, object);
  }
}

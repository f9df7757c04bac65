/*
 * Generic store for Identifiable items, kept as one JSON array in the "storage" preferences under
 * a subclass's key, with a version number beside it under key + "_version". There is no cache:
 * every read parses the whole list, and every change reads, edits and rewrites it. Writes go
 * through getEditor, which stamps the current version, and apply() saves them in the background.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of objects kept as JSON under one key of the "storage" preferences. A stored list of
 * another version is dropped.
 */
public abstract class BaseStorage<T extends Identifiable> implements KeyValueStorage<String, T> {
    protected final String key;
    private final int version;
    private final Type listType;

    protected BaseStorage(String key, int version, Class<T> itemClass, Type listType) {
        this.key = key;
        this.version = version;
        this.listType = listType;
    }

    private SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor() {
        return prefs().edit().putInt(key + "_version", version);
    }

    public List<T> getAll() {
        // A missing version counts as current. A different stored version, a missing list or
        // unparsable JSON (which is logged) all give a new empty list, which callers may change
        // freely.
        String json = prefs().getInt(key + "_version", version) == version ? prefs().getString(key, null) : null;
        List<T> list = null;
        try {
            list = json != null ? JsonUtils.getGson().fromJson(json, listType) : null;
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
        }
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public List<T> filter(java.util.function.Predicate<T> condition) {
        List<T> list = getAll();
        // Keeps the items the predicate accepts by removing the ones it rejects.
        list.removeIf(condition.negate());
        return list;
    }

    @Override
    public void clear() {
        // Stores an empty array instead of deleting the key, which also stamps the current
        // version.
        write(new ArrayList<>());
    }

    private void write(List<T> list) {
        getEditor().putString(key, JsonUtils.getGson().toJson(list, listType)).apply();
    }

    public T findById(String id) {
        for (T item : getAll()) {
            if (id != null && id.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    public void add(T item) {
        List<T> list = getAll();
        list.add(item);
        write(list);
    }

    /**
     * The item's id must not be null. Every stored item with that id is replaced, and nothing is
     * added when none matches.
     */
    public void update(T item) {
        List<T> list = getAll();
        for (int i = 0; i < list.size(); i++) {
            if (item.getId().equals(list.get(i).getId())) {
                list.set(i, item);
            }
        }
        write(list);
    }

    public void save(T item) {
        if (findById(item.getId()) != null) {
            update(item);
        } else {
            add(item);
        }
    }

    @Override
    public T get(String id) {
        return findById(id);
    }

    @Override
    public void put(T item) {
        save(item);
    }

    @Override
    public void remove(String id) {
        List<T> list = getAll();
        list.removeIf(item -> id != null && id.equals(item.getId()));
        write(list);
    }
}

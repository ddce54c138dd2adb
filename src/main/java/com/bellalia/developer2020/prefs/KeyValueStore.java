/*
 * Wraps MMKV so callers get one cached store object per storage id, where each id is tcds_storage
 * followed by the optional name; the typed put and get calls pass straight through to MMKV.
 */
package com.bellalia.developer2020.prefs;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.tencent.mmkv.MMKV;

/**
 * Stores key-value pairs persistently, backed by MMKV.
 * One instance is cached per storage name.
 */
public class KeyValueStore {

    private static SimpleArrayMap<String, KeyValueStore> instances = new SimpleArrayMap<>();

    private MMKV mmkv;

    private KeyValueStore(String name) {
        // MMKV must already be initialized in the process before this runs.
        mmkv = MMKV.mmkvWithID(name);
    }

    /**
     * Returns default instance of KeyValueStore.
     *
     * @return KeyValueStore
     */
    public static KeyValueStore getDefault() {
        return getInstance(null);
    }

    public static KeyValueStore getInstance(String name) {
        // For example, getInstance("user") opens tcds_storageuser, while null or an empty name
        // opens tcds_storage, the same store that getDefault returns.
        String fileName = "tcds_storage";
        if (!TextUtils.isEmpty(name)) {
            fileName += name;
        }
        KeyValueStore instance = instances.get(fileName);
        if (instance == null) {
            instance = new KeyValueStore(fileName);
            instances.put(fileName, instance);
        }

        return instance;
    }

    public void putFloat(String key, float val) {
        mmkv.encode(key, val);
    }

    public void putInt(String key, int val) {
        mmkv.encode(key, val);
    }

    public void putString(String key, String str) {
        mmkv.encode(key, str);
    }

    public void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    /**
     * A null or empty key list returns without calling MMKV.
     */
    public void remove(String... keys) {
        if (keys == null || keys.length == 0) {
            return;
        }
        mmkv.removeValuesForKeys(keys);
    }

    /**
     * A missing key yields an empty string rather than null, which callers test with
     * TextUtils.isEmpty.
     */
    public String getString(String key) {
        return mmkv.decodeString(key, "");
    }

    public float getFloat(String key) {
        return mmkv.decodeFloat(key);
    }

    public float getFloat(String key, float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mmkv.decodeBool(key);
    }

    /**
     * A missing key returns MMKV's own default for the type.
     */
    public int getInt(String key) {
        return mmkv.decodeInt(key);
    }
}

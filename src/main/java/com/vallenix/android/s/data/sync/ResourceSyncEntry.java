/*
 * Holds one key/hash pair of a resource sync as a JSON-mappable value. Both fields are set once by
 * the constructor and are only read afterwards.
 */
package com.vallenix.android.s.data.sync;

import com.vallenix.android.json.IJsonable;

/**
 * One entry of a resource sync: the resource's key (an API path) and the hash of its content now.
 */
public class ResourceSyncEntry implements IJsonable {
    private String key;
    private String value;

    public ResourceSyncEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

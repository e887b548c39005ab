// Stand-in for the Firebase Realtime Database client (not served): the value read at a path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Null when the node is missing. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : new Gson().fromJson(value, type);
    }
}

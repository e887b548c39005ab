// Stand-in for the Firebase Realtime Database client (not served): a path into FirebaseDatabase's
// in-process tree. setValue stores the value as Gson makes it; reads answer on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * No key check here, unlike Firebase, which throws on names containing '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            String[] keys = keys();
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof JsonObject)) {
                    node.add(keys[i], new JsonObject());
                }
                node = node.getAsJsonObject(keys[i]);
            }
            if (value == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
            }
        }
    }

    /**
     * This stub never calls onCancelled; Firebase calls it when a read fails or is denied.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final JsonElement value;
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys()) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
            }
            value = node == null ? null : node.deepCopy();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}

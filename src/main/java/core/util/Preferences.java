/*
 * Preferences wraps the default SharedPreferences with typed getters and chainable setters.
 * Outside a batch, each put or remove gets a fresh editor and applies it at once. Between
 * beginBatch and commit, all changes go into one shared editor and are applied together. Objects
 * are stored as JSON strings through Gson, and getObject parses them back.
 */
package core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import core.AppUtils;

public class Preferences {

    private SharedPreferences prefs;
    /**
     * The editor field is set only while batching is true and is cleared by commit.
     */
    boolean batching;
    SharedPreferences.Editor editor;

    private Preferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call returns a new instance, so batch state is not shared between instances.
     * beginBatch, the puts and commit must all use the same object.
     */
    public static Preferences of(Context context) {
        return new Preferences(context);
    }

    @SuppressLint("CommitPrefEdits")
    public Preferences beginBatch() {
        batching = true;
        editor = prefs.edit();
        return this;
    }

    /**
     * When no batch is open this does nothing. apply updates memory at once and writes to disk in
     * the background.
     */
    public void commit() {
        if (batching) {
            batching = false;
            editor.apply();
            editor = null;
        }
    }

    public Integer getInt(String key, Integer defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        // A missing key returns null without calling Gson; otherwise the stored JSON is parsed
        // into clazz.
        final String value = getString(key, null);
        return value != null ? AppUtils.getGson().fromJson(value, clazz) : null;
    }

    public Preferences putInt(String key, Integer value) {
        // Outside a batch, this uses a fresh editor that is applied below. Inside a batch, it uses
        // the shared editor, and nothing is saved until commit.
        final SharedPreferences.Editor editor =
                !batching ? prefs.edit(): this.editor;
        editor.putInt(key, value);
        if (!batching)
            editor.apply();
        return this;
    }

    public Preferences putString(String key, String value) {
        final SharedPreferences.Editor editor =
                !batching ? prefs.edit(): this.editor;
        editor.putString(key, value);
        if (!batching)
            editor.apply();
        return this;
    }

    public Preferences putBoolean(String key, Boolean value) {
        final SharedPreferences.Editor editor =
                !batching ? prefs.edit(): this.editor;
        editor.putBoolean(key, value);
        if (!batching)
            editor.apply();
        return this;
    }

    /**
     * Overload resolution picks the setter from the static type of value, so put("k", 3) goes to
     * putInt and put("k", "x") goes to putString.
     */
    public Preferences put(String key, boolean value) {
        return putBoolean(key, value);
    }

    public Preferences put(String key, String value) {
        return putString(key, value);
    }

    public Preferences put(String key, int value) {
        return putInt(key, value);
    }

    public Preferences putObject(
            String key,
            Object value
    ) {
        // Gson turns a null value into the string "null", which getObject later parses back to
        // null.
        return putString(key, AppUtils.getGson().toJson(value));
    }

    public Preferences remove(String key) {
        final SharedPreferences.Editor editor =
                !batching ? prefs.edit(): this.editor;
        // Removal follows the same rule as the puts: it is applied now outside a batch and at
        // commit inside one.
        editor.remove(key);
        if (!batching)
            editor.apply();
        return this;
    }

}

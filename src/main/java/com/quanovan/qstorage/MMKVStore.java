package com.quanovan.qstorage;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper over one MMKV instance. Every accessor first rejects a null or empty key, returning
 * false or the caller's default, then makes sure MMKV is initialized.
 */
public class MMKVStore {

    private Context context;
    private MMKV mmkv;

    /**
     * A new wrapper is built on every call; nothing is cached, so two calls with the same id give
     * two distinct objects.
     */
    public static MMKVStore getInstance(Context context, String mmkvId, @Mode int mode) {
        return new MMKVStore(context, mmkvId, mode);
    }

    private MMKVStore(Context context, String mmkvId, @Mode int mode) {
        this.context = context;
        // Must run before mmkvWithID, which needs MMKV's root directory set up first.
        ensureInitialized();
        // mode is passed straight to MMKV, so Mode's values must match MMKV's own mode constants.
        mmkv = MMKV.mmkvWithID(mmkvId, mode);
    }

    /**
     * 初始化MMKV库
     */
    private void ensureInitialized() {
        // An empty root directory is taken to mean MMKV is not yet initialized; after that this
        // check does nothing.
        if(TextUtils.isEmpty(MMKV.getRootDir())){
            MMKV.initialize(this.context);
        }
    }

    /**
     * Null and empty keys are both rejected.
     */
    private boolean isValidKey(String keyStr) {
        return !TextUtils.isEmpty(keyStr);
    }

    /**
     * set boolean in mmkv.
     *
     * @param keyStr key
     * @param value  boolean value to store
     * @return true if changes are made successfully
     */
    public boolean setBoolean(String keyStr, boolean value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        // Repeated on every access; once MMKV is initialized it only reads the root directory.
        ensureInitialized();
        // A false result comes either from the key check above or from MMKV itself.
        return mmkv.encode(keyStr, value);
    }

    /**
     * get boolean in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the boolean value doesn't exist.
     * @return boolean value of the key if it exists, or defaultValue otherwise
     */
    public boolean getBoolean(String keyStr, boolean defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        return mmkv.decodeBool(keyStr, defaultValue);
    }

    /**
     * set integer in mmkv.
     *
     * @param keyStr key
     * @param value  int value to store
     * @return true if changes are made successfully
     */
    public boolean setInteger(String keyStr, int value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get integer in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the integer value doesn't exist.
     * @return int value of the key if it exists, or defaultValue otherwise
     */
    public int getInteger(String keyStr, int defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        return mmkv.decodeInt(keyStr, defaultValue);
    }

    /**
     * set long in mmkv.
     *
     * @param keyStr key
     * @param value  long value to store
     * @return true if changes are made successfully
     */
    public boolean setLong(String keyStr, long value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get long in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the long value doesn't exist.
     * @return long value of the key if it exists, or defaultValue otherwise
     */
    public long getLong(String keyStr, long defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        return mmkv.decodeLong(keyStr, defaultValue);
    }

    /**
     * set float in mmkv.
     *
     * @param keyStr key
     * @param value  float value to store
     * @return true if changes are made successfully
     */
    public boolean setFloat(String keyStr, float value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get float in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the float value doesn't exist.
     * @return float value of the key if it exists, or defaultValue otherwise
     */
    public float getFloat(String keyStr, float defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        return mmkv.decodeFloat(keyStr, defaultValue);
    }

    /**
     * set double in mmkv.
     *
     * @param keyStr key
     * @param value  double value to store
     * @return true if changes are made successfully
     */
    public boolean setDouble(String keyStr, double value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get double in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the double value doesn't exist.
     * @return double value of the key if it exists, or defaultValue otherwise
     */
    public double getDouble(String keyStr, double defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        return mmkv.decodeDouble(keyStr, defaultValue);
    }

    /**
     * set string in mmkv.
     *
     * @param keyStr key
     * @param value  string value to store
     * @return true if changes are made successfully
     */
    public boolean setString(String keyStr, String value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get string in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the string value doesn't exist.
     * @return string value of the key if it exists, or defaultValue otherwise
     */
    public String getString(String keyStr, String defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        // defaultValue may be null and is then returned as is for a missing key.
        return mmkv.decodeString(keyStr, defaultValue);
    }

    /**
     * set Set<String> in mmkv.
     *
     * @param keyStr key
     * @param value  Set<String> set to store
     * @return true if changes are made successfully
     */
    public boolean setStringSet(String keyStr, Set<String> value) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.encode(keyStr, value);
    }

    /**
     * get Set<String> in mmkv
     *
     * @param keyStr       key
     * @param defaultValue default value if a key with the Set<String> value doesn't exist.
     * @return Set<String> value of the key if it exists, or defaultValue otherwise
     */
    public Set<String> getStringSet(String keyStr, Set<String> defaultValue) {
        if (!isValidKey(keyStr)) {
            return defaultValue;
        }
        ensureInitialized();
        // Uses the SharedPreferences-style accessor that MMKV provides, unlike the decode calls
        // used for the other types.
        return mmkv.getStringSet(keyStr, defaultValue);
    }

    /**
     * remove a value from mmkv, with its key removed as well
     *
     * @param keyStr key pointed to the value
     * @return false if key is empty, true otherwise
     */
    public boolean remove(String keyStr) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        // Present keys also lead to a storage-file deletion through QFileManager, using the key's
        // string value.
        if (mmkv.containsKey(keyStr)) {
            /**
             * delete store file
             */
            QFileManager.safeDeleteStorageFile(mmkv.decodeString(keyStr));
            mmkv.removeValueForKey(keyStr);
        } else {
            mmkv.remove(keyStr);
        }
        // True for any non-empty key, whether or not it was present.
        return true;
    }

    /**
     * remove all values from mmkv, with their keys removed as well
     *
     * @return always true
     */
    public boolean removeAll() {
        ensureInitialized();
        // Keys are read once, so a key written after this point survives the removal.
        String[] allKeys = mmkv.allKeys();
        if (allKeys != null) {
            // Locks only this wrapper; other MMKVStore objects for the same id are not blocked.
            synchronized (this) {
                List<String> keys = new ArrayList<>();
                for (String key : allKeys) {
                    keys.add(key);
                    // Each value is read as a string and handed to QFileManager for file deletion
                    // before the keys are dropped.
                    String valueForKey = mmkv.decodeString(key);
                    /**
                     * delete store file
                     */
                    QFileManager.safeDeleteStorageFile(valueForKey);
                    keys.add(key);
                }
                // All keys are removed in one batch after the loop.
                mmkv.removeValuesForKeys(keys.toArray(new String[keys.size()]));
            }
        }
        // Always true, including when allKeys returns null and nothing is removed.
        return true;
    }

    /**
     * get value exist in mmkv
     *
     * @param keyStr       key
     * @return Boolean exist
     */
    public boolean isExist(String keyStr) {
        if (!isValidKey(keyStr)) {
            return false;
        }
        ensureInitialized();
        return mmkv.contains(keyStr);
    }

    /**
     * get all key-value map in mmkv
     *
     * @return Map<String, ?> with keys and values
     */
    public Map<String, ?> getAll() {
        ensureInitialized();
        return mmkv.getAll();
    }

    /**
     * get all key in mmkv
     *
     * @return String[] with keys
     */
    public String[] allKeys() {
        ensureInitialized();
        return mmkv.allKeys();
    }
}

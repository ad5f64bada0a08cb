/*
 * Keeps string values in a private SharedPreferences file named by the constructor argument, each
 * value encrypted by a StringEncryptor. That encryptor's password is generated once, encrypted
 * with RsaKeyStoreHelper under the file's name, and stored in the same file under "<name>.key".
 * initPassword runs in the constructor, so the cipher exists before any read or write. An optional
 * map keeps plain values written through putEncryptedString, so later reads of those keys skip the
 * file and decryption. Public methods are synchronized on the instance.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPreferences {

    private final String prefsName;
    final SharedPreferences prefs;
    private StringEncryptor cipher;
    private final Map<String, String> cache;

    public EncryptedPreferences(String cipherName, boolean cached) {
        this.prefsName = cipherName;
        prefs = MallcommApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // With cached false the map is null, and every use below checks for that.
        cache = cached ? new HashMap<>() : null;
        initPassword();
    }

    public EncryptedPreferences(String cipherName) {
        this(cipherName, true);
    }

    private void log(String message) {
    }

    private synchronized void initPassword() {
        RsaKeyStoreHelper crypter = new RsaKeyStoreHelper();

        String keyName = prefsName + ".key";
        String password = null;
        String key = prefs.getString(keyName, null);

        if (key != null)
            password = crypter.decrypt(prefsName, key);

        // When no key entry exists or it can't be decrypted, the old key pair is dropped and the
        // whole file cleared, because values encrypted under a lost password could no longer be
        // read; clearing also removes the key entry, which is written again just below.
        if (password == null) {
            crypter.removeKeyPair(prefsName);
            prefs.edit().clear().commit();

            password = PasswordHelper.generateRandomPassword(20);
            key = crypter.encrypt(prefsName, password);

            prefs.edit().putString(keyName, key).commit();
            log("new password " + password + " [" + key + "]");
        }
        else
            log("password "+password+" [" + key + "]");

        cipher = new StringEncryptor(password);
    }

    /**
     * A cache hit returns without reading the file. Only putEncryptedString fills the cache, so a
     * value decrypted here is decrypted again on the next call. An absent key or any decryption
     * failure yields defValue.
     */
    public synchronized String getDecryptedString(String key, String defValue) {
        try {
            if (cache != null && cache.containsKey(key))
                return cache.get(key);

            String val = prefs.getString(key, null);
            if (val == null)
                return defValue;

            String decryptedString = cipher.decrypt(val);
            log("get " + key + " = " + decryptedString + " [" + val + "]");
            return decryptedString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Checks only that the file holds a string for the key, without decrypting it.
     */
    public synchronized boolean contains(String key) {
        return prefs.getString(key, null) != null;
    }

    /**
     * The cache is changed before encrypting, so if encryption throws, false is returned while the
     * cache already holds the new value. A null value deletes the key instead of storing it, and
     * commit writes synchronously.
     */
    public synchronized boolean putEncryptedString(String key, String value) {
        try {
            if (cache != null) {
                if (value != null)
                    cache.put(key, value);
                else
                    cache.remove(key);
            }

            if (value != null) {
                String encrptString = cipher.encrypt(value);
                log("put "+key+" = " + value + " [" + encrptString + "]");
                prefs.edit().putString(key, encrptString).commit();
            } else {
                log("put "+key+" = [null]");
                prefs.edit().remove(key).commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void remove2(String key) {
        if (prefs.contains(key))
            prefs.edit().remove(key).commit();

        if (cache != null)
            cache.remove(key);
    }
}

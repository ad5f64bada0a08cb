/*
 * Encrypts and decrypts short strings with an RSA key pair stored under an alias chosen by the
 * caller. The constructor picks a mode once: the Android key store with the API 23 spec, the key
 * store with the older API 18 spec, or, when the key store cannot be loaded, a software pair kept
 * Base64-encoded in a SharedPreferences file. encrypt and decrypt first call ensureKeyPair to
 * create the pair if it is absent. They then load the public or private key, and usePreferences
 * decides for each alias which store holds it. In preferences the alias gets the suffix _0 for the
 * public key and _1 for the private key.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.fenvaza.mallcomm.MallcommApplication;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class RsaKeyStoreHelper {
    private KeyStore keyStore;
    /**
     * Fixed at construction; keyStore is null exactly when the mode is LEGACY.
     */
    private final KeyStoreMode mode;

    private enum KeyStoreMode {
        LEGACY,
        API18,
        API23
    }

    public RsaKeyStoreHelper() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) must run before the key store can be queried; any failure here leaves
            // keyStore null and selects LEGACY.
            this.keyStore.load(null);
        } catch (Exception e) {
            this.keyStore = null;
        }
        if (this.keyStore == null) {
            this.mode = KeyStoreMode.LEGACY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mode = KeyStoreMode.API23;
        } else {
            this.mode = KeyStoreMode.API18;
        }
    }

    private boolean ensureKeyPair(String alias) {
        try {
            if (usePreferences(alias)) {
                SharedPreferences preferences = getPreferences();
                // Here the pair counts as present only when both entries exist. A lone entry in
                // LEGACY mode therefore leads to a new pair that overwrites both.
                if (!(preferences.contains(alias + "_0") && preferences.contains(alias + "_1"))) {
                    generateKeyPair(alias);
                }
            } else {
                if (!this.keyStore.containsAlias(alias)) {
                    generateKeyPair(alias);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void generateKeyPair(String alias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        KeyPairGenerator instance = null;
        switch (this.mode) {
            // If the builder or generator setup throws, this case falls through into API18,
            // because the break runs only once instance is set.
            case API23:
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // PKCS1 padding must match the
                        // cipher string used in encrypt and decrypt.
                        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setDigests("SHA-256", "SHA-512").setEncryptionPaddings("PKCS1Padding")
                                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                                .build();
                        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                        generator.initialize(keySpec);
                        instance = generator;
                    }
                } catch (Exception e) {
                    MallcommApplication.reportError(e);
                }
                if (instance != null) {
                    break;
                }
                // Falls back to the pre-API 23 key generation
            case API18:
                try {
                    Calendar startDate = new GregorianCalendar();
                    Calendar endDate = new GregorianCalendar();
                    endDate.add(0, 1);
                    // Builds the pre-API 23 spec with a self-signed certificate subject. As on the
                    // API 23 path, no key is written until generateKeyPair runs below.
                    KeyPairGeneratorSpec generatorSpec = new KeyPairGeneratorSpec.Builder(MallcommApplication.getInstance()).setAlias(alias).setSubject(new X500Principal("CN=" + alias)).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).build();
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(generatorSpec);
                    instance = generator;
                } catch (Exception e) {
                    MallcommApplication.reportError(e);
                }
                break;
            default:
                break;
        }
        // Runs in LEGACY mode and whenever both key store generators failed. NO_WRAP matches the
        // decode in the load methods.
        if (instance == null) {
            // Software key pair kept in the preferences when the Android key store is unusable
            RSAKeyGenParameterSpec rsaSpec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);
            instance = KeyPairGenerator.getInstance("RSA");
            instance.initialize(rsaSpec);
            KeyPair keyPair = instance.generateKeyPair();
            SharedPreferences.Editor editor = getPreferences().edit();
            // The public key is stored in X.509 form and the private key in PKCS#8 form, the
            // formats loadPublicKey and loadPrivateKey parse back.
            editor.putString(alias + "_0", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
            editor.putString(alias + "_1", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
            // commit writes synchronously, so usePreferences sees both entries as soon as this
            // returns.
            editor.commit();
        }
        // For the key store generators, this call creates and stores the pair under the alias. On
        // the software path the stored pair was made above, and this call makes a separate pair
        // used only for the log lines.
        KeyPair loggedPair = instance.generateKeyPair();
        Logger.log("KeyStore", String.format("Public key: %s", new Object[]{loggedPair.getPublic()}));
        Logger.log("KeyStore", String.format("Private key: %s", new Object[]{loggedPair.getPrivate().getAlgorithm()}));
    }

    // True when the pair for this alias lives in the preferences rather than the key store
    private boolean usePreferences(String alias) throws KeyStoreException {
        // LEGACY always uses preferences. In the key store modes an alias in the key store wins;
        // otherwise preferences are used only when both entries exist, which is the case after
        // generateKeyPair fell back to the software pair.
        if (this.mode == KeyStoreMode.LEGACY || this.keyStore == null) {
            return true;
        }
        if (this.keyStore.containsAlias(alias)) {
            return false;
        }
        SharedPreferences preferences = getPreferences();
        return preferences.contains(alias + "_0") && preferences.contains(alias + "_1");
    }

    // Preferences file named after the device's Android ID
    private SharedPreferences getPreferences() {
        // A different ANDROID_ID value opens a different file, so pairs saved under another ID are
        // not found and ensureKeyPair creates new ones.
        return MallcommApplication.getInstance().getSharedPreferences(Settings.Secure.getString(MallcommApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID), Context.MODE_PRIVATE);
    }

    private PrivateKey loadPrivateKey(String alias) throws UnsupportedEncodingException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeySpecException {
        if (usePreferences(alias)) {
            // getString returns null when the _1 entry is missing, so the chained getBytes throws
            // and the public caller turns that into null.
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(getPreferences().getString(alias + "_1", null).getBytes("UTF-8"), Base64.NO_WRAP)));
        }
        // The cast assumes the alias holds a private key entry; getEntry is called with no
        // protection parameter.
        return ((KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, null)).getPrivateKey();
    }

    private PublicKey loadPublicKey(String alias) throws UnsupportedEncodingException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, InvalidKeySpecException {
        if (usePreferences(alias)) {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(getPreferences().getString(alias + "_0", null).getBytes("UTF-8"), Base64.NO_WRAP)));
        }
        // The public key is taken from the certificate of the same key store entry.
        return ((KeyStore.PrivateKeyEntry) this.keyStore.getEntry(alias, null)).getCertificate().getPublicKey();
    }

    /**
     * Expects NO_WRAP Base64 ciphertext. Returns null if the key pair is unavailable or on any
     * decode or cipher failure.
     */
    public String decrypt(String alias, String data) {
        // If no pair exists yet, one is created here, so decrypting under a new or removed alias
        // uses a fresh key that cannot match earlier ciphertext.
        if (!ensureKeyPair(alias)) {
            return null;
        }
        try {
            PrivateKey privateKey = loadPrivateKey(alias);
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            instance.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(instance.doFinal(Base64.decode(data.getBytes("UTF-8"), Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeKeyPair(String alias) {
        try {
            if (this.keyStore != null) {
                // Deletes from both stores whatever the mode, so a pair left in preferences after
                // a key store fallback is removed too; the next encrypt or decrypt then generates
                // a new pair.
                this.keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = getPreferences();
        if (preferences.contains(alias + "_0")) {
            preferences.edit().remove(alias + "_0").commit();
        }
        if (preferences.contains(alias + "_1")) {
            preferences.edit().remove(alias + "_1").commit();
        }
    }

    /**
     * Returns NO_WRAP Base64, or null on failure. Input is limited by
     * PKCS1 padding to the key size minus 11 bytes, which is 245 bytes for a 2048-bit key.
     */
    public String encrypt(String alias, String data) {
        if (!ensureKeyPair(alias)) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            instance.init(Cipher.ENCRYPT_MODE, loadPublicKey(alias));
            // A 2048-bit key gives a 256-byte ciphertext, which NO_WRAP Base64 turns into a
            // 344-character string with no line breaks.
            return Base64.encodeToString(instance.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.fenvaza.mallcomm.Helpers;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import android.util.Base64;

import app.resources.PerfTimer;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Output is Base64(iv) "-" Base64(salt) "-" Base64(ciphertext), all NO_WRAP. Standard Base64 never
 * contains '-', so decrypt can split on it safely.
 */
public class StringEncryptor {


    SecureRandom random = new SecureRandom();
    /**
     * Encrypt and decrypt must use the same count; changing it makes existing strings
     * undecryptable.
     */
    int iterations = 10000;
    byte[] iv;
    byte[] salt;
    char[] password;

    byte[] key;

    public StringEncryptor( String p) {
        password = p.toCharArray();
        regenerateIv();
        regenerateSalt();
    }


    /**
     * The key depends only on the password, the salt and the iteration count, so the same salt
     * always reproduces the same key.
     */
    private  byte[] deriveKey( byte[] salt ) {

        PKCS5S2ParametersGenerator pbkdf2Generator = new PKCS5S2ParametersGenerator( new SHA256Digest() );
        pbkdf2Generator.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password), salt, iterations);
        KeyParameter params = (KeyParameter) pbkdf2Generator.generateDerivedParameters(256);


        return params.getKey();
    }

    public String decrypt(String encryptedPassword) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final PerfTimer timer = new PerfTimer("encrypt", "Key Gen");

        // Input with fewer than two '-' separators throws ArrayIndexOutOfBoundsException below.
        String[] pieces = encryptedPassword.split("-");

        byte[] localIv = Base64.decode( pieces[0].getBytes("UTF-8"), Base64.NO_WRAP);
        byte[] localSalt = Base64.decode( pieces[1].getBytes("UTF-8"), Base64.NO_WRAP );
        byte[] localEncrypted = Base64.decode( pieces[2].getBytes("UTF-8"), Base64.NO_WRAP );

        // The salt comes from the input, so any instance with the same password can decrypt,
        // whatever salt it holds. The key is derived again on every call and never cached.
        byte[] localKey = deriveKey( localSalt );

        timer.mark("decrypt");

        SecretKeySpec skeySpec = new SecretKeySpec( localKey , "AES");
        IvParameterSpec ivSpec = new IvParameterSpec( localIv );
        Cipher cipher = getCipher();
        cipher.init( Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // A wrong password or corrupted data normally fails here with BadPaddingException.
        byte[] result = cipher.doFinal( localEncrypted );

        String asString = new String( result, "UTF-8");

        timer.finish();

        return asString;
    }

    public String encrypt( String plainText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A fresh 16-byte IV on every call, so the same plaintext encrypts differently each time.
        // The salt and key are reused until generateSalt runs.
        regenerateIv();

        final PerfTimer timer = new PerfTimer("encrypt", "Key Gen");

        // generateSalt clears key, so the next encrypt derives it again for the new salt.
        if( key == null) {
            key = deriveKey( salt );
        }
        SecretKeySpec skeySpec = new SecretKeySpec( key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec( iv );
        Cipher cipher = getCipher();
        cipher.init( Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

        timer.mark("encrypt");
        byte[] encrypted = cipher.doFinal( plainText.getBytes("UTF-8") );

        String result =  Base64.encodeToString( iv, Base64.NO_WRAP) + "-" + Base64.encodeToString( salt, Base64.NO_WRAP ) + "-" + Base64.encodeToString( encrypted , Base64.NO_WRAP );

        timer.mark("encode");

        return result;
    }

    public StringEncryptor generateIv( int keySize ) {
        // Despite the parameter name, this is the IV length. AES/CBC needs 16 bytes; any other
        // size makes cipher.init throw InvalidAlgorithmParameterException.
        this.iv = new byte[keySize];
        random.nextBytes( this.iv );
        return this;
    }

    public StringEncryptor generateSalt(int saltSize) {
        this.salt = new byte[saltSize];
        random.nextBytes( this.salt );
        key =null;
        return this;
    }

    /**
     * A JVM without a PKCS7Padding provider (as under Robolectric) gets the BouncyCastle one.
     */
    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            return Cipher.getInstance( "AES/CBC/PKCS7Padding" );
        } catch (NoSuchAlgorithmException e) {
            return Cipher.getInstance( "AES/CBC/PKCS7Padding", new BouncyCastleProvider() );
        }
    }

    /**
     * New IV and salt, so the next encrypt derives a fresh key.
     */
    public StringEncryptor init() {
        regenerateIv();
        return regenerateSalt();
    }

    public StringEncryptor regenerateIv() {
        return generateIv( 16 );
    }

    public StringEncryptor regenerateSalt(){
        return generateSalt( 32 );
    }


    final protected static char[] hexDigits = "0123456789ABCDEF".toCharArray();

}

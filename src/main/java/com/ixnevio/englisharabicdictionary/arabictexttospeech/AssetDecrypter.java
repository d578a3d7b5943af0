/*
 * Decrypts a bundled asset into a string, which is used to load an API key. loadApiKey builds a
 * password from AppUtils.keyPrefix and a string resource, and readDecryptedAsset reads the asset's
 * bytes. decryptAes then runs AES in CBC mode with PKCS5 padding, using that password as the raw
 * key. Any failure ends in an empty result plus a toast and a log entry.
 */
package com.ixnevio.englisharabicdictionary.arabictexttospeech;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AssetDecrypter {

    public static String loadApiKey(Context context) {
        String pass = AppUtils.keyPrefix + context.getResources().getString(R.string.about1);
        // readDecryptedAsset appends the ".txt" extension, so this call opens oprovider.txt from
        // the assets.
        return readDecryptedAsset(context, "oprovider", pass);
    }

    private static String readDecryptedAsset(Context context, String fileName, String pass)
    {
        byte[] encryptedBytes;
        String decryptedText = "";
        try {
            InputStream inputStream = context.getAssets().open(fileName+".txt");
            // The buffer is sized from available() and filled by a single read call.
            int size = inputStream.available();
            encryptedBytes = new byte[size];
            inputStream.read(encryptedBytes);
            inputStream.close();

            decryptedText = decryptAes(pass, encryptedBytes);

        }
        catch (IOException e) {
            Toast.makeText(context,"File read Failed: " + e.toString(), Toast.LENGTH_LONG).show();
            Log.e("File","File read failed: " + e.toString());
        } catch (Exception e) {
            Toast.makeText(context,"File  " + e.toString(), Toast.LENGTH_LONG).show();
            Log.e("File", e.toString());
        }
        return decryptedText;
    }

    private static String decryptAes(String password, byte[] encText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The password bytes are used directly as the AES key, so the password must encode to
        // exactly 16 US-ASCII bytes (AES-128). Any other length returns empty without attempting
        // decryption.
        byte[] aesKey = password.getBytes(Charset.forName("US-ASCII"));
        if( aesKey.length != 16) {
            return "";
        }
        SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
        // This is a freshly allocated array, so the IV is all zero bytes and the same on every
        // call. The asset must have been encrypted with that same IV.
        byte[] initVector= new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec params = new IvParameterSpec(initVector);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);
        byte[] clearText = cipher.doFinal(encText);
        return(new String(clearText, Charset.forName("US-ASCII")));
    }


}

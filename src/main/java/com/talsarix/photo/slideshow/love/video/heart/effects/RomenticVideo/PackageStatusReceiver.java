/*
 * Handles the install-referrer broadcast: it stores the time of the first broadcast it receives
 * and the first referrer string in the default preferences, keeping each value once, and then
 * sends ACTION_UPDATE_DATA through LocalBroadcastManager so receivers inside the app can pick up
 * the stored data. Any other action, or a broadcast without extras, is ignored. decryptPayload is
 * a separate static helper that decrypts a Base64 DES payload.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.BaseBundle;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PackageStatusReceiver extends BroadcastReceiver {

    // Cryptography
    @SuppressLint("TrulyRandom")
    public static String decryptPayload() {
        try {
            String myEncryptionKey = "";
            String encrypedPwd = "";

            DESKeySpec ks = new DESKeySpec(myEncryptionKey.getBytes("UTF8"));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey key = skf.generateSecret(ks);

            byte[] encrypedPwdBytes = Base64.decode(encrypedPwd, 0);
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);
            String res = new String(plainTextPwdBytes);
            return res;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        // Accepts only the Play Store referrer action; other intents end here.
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            return;
        }

        final BaseBundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        final long referrerDate = new Date().getTime();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Stored only when absent, so later broadcasts keep the first receipt time.
        if (!prefs.contains("REFERRER_DATE")) {
            prefs.edit()
                    .putLong("REFERRER_DATE", referrerDate)
                    .apply();
        }

        // The referrer extra is read as a String and saved only when no referrer is stored yet.
        final String intentReferrerName = (String) extras.get("referrer");
        if (!prefs.contains("REFERRER_DATA")) {
            prefs.edit()
                    .putString("REFERRER_DATA", intentReferrerName)
                    .apply();
        }

        // Deliver ACTION_UPDATE_DATA to the local receivers registered for it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_DATA"));
    }
}

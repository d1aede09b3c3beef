package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import l1.a_2;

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
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            return;
        }

        final BaseBundle extras = intent.getExtras();
        if (intent.getExtras() == null) {
            return;
        }

        final Context firstObject = context.getApplicationContext();
        final long requestedValue = new Date().getTime();
        boolean loaded = MyApplication.isLoaded;
        final SharedPreferences prefs = a_2.a(firstObject.getApplicationContext());
        if (!prefs.contains("REFERRER_DATE")) {
            prefs.edit()
                    .putLong("REFERRER_DATE", requestedValue)
                    .apply();
        }

        final Context secondObject = context.getApplicationContext();
        final String intentReferrerName = (String) extras.get("referrer");
        final SharedPreferences prefs2 = a_2.a(secondObject.getApplicationContext());
        if (!prefs2.contains("REFERRER_DATA")) {
            prefs2.edit()
                    .putString("REFERRER_DATA", intentReferrerName)
                    .apply();
        }

        // Deliver ACTION_UPDATE_DATA to the local receivers registered for it.
        j1.a_2 broadcastManager = j1.a_2.a(context);
        Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
        synchronized (broadcastManager.b) {
            String updateAction = updateIntent.getAction();
            String type = updateIntent.resolveTypeIfNeeded(broadcastManager.a.getContentResolver());
            Uri data = updateIntent.getData();
            String scheme = updateIntent.getScheme();
            Set<String> categories = updateIntent.getCategories();
            boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
            }
            ArrayList<?> entries = broadcastManager.c.get(updateIntent.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList<j1.a_2.c_2> matched = null;
                for (int index = 0; index < entries.size(); index++) {
                    j1.a_2.c_2 record = (j1.a_2.c_2) entries.get(index);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + record.a);
                    }
                    if (record.c) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = record.a.match(updateAction, type, scheme, data, categories, "LocalBroadcastManager");
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matched == null) {
                                matched = new ArrayList<>();
                            }
                            matched.add(record);
                            record.c = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (matched != null) {
                    for (int index = 0; index < matched.size(); index++) {
                        matched.get(index).c = false;
                    }
                    broadcastManager.d.add(new j1.a_2.b_2(updateIntent, matched));
                    if (!broadcastManager.e.hasMessages(1)) {
                        broadcastManager.e.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}

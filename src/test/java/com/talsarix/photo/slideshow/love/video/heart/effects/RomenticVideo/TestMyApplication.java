/*
 * Test application that extends MyApplication and hooks into Robolectric's per-test lifecycle. Its
 * one job is done in beforeTest; prepareTest and afterTest are left empty.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo;

import android.graphics.Bitmap;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * The app under the tests and the start command (robolectric.properties names it). Before each
 * test it sets up the native graphics runtime's NIO buffer classes on the main thread: when a
 * background thread (Glide's decoders, the app's tasks) is first to reach them, the process can
 * abort with "Class not found: java/nio/...".
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        // A 1x1 ARGB_8888 bitmap holds 4 bytes, so a 4-byte heap buffer takes the copy exactly.
        // copyPixelsToBuffer throws on a buffer too small for the pixels.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}

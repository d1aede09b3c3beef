/*
 * Host driver, not a test: starts the app under Robolectric, its host here. It boots
 * MyApplication, launches the manifest's MAIN/LAUNCHER activity and follows the screens the app
 * opens by itself, saving a PNG of each under target/screens/ and printing its name.
 *
 *   mvn -q test -Dtest=AppRun [-Dgrant=true] [-Dmedia.dir=<folder>]
 *   mvn -q test -Dtest=AppRun -Dscreen=<activity class> [-Dextra.<name>=<text>]...
 *
 * -Dgrant=true grants the media permissions first; -Dmedia.dir names a folder of photos, videos
 * and music that MediaStore (mediastore.FolderMediaProvider) knows besides external storage;
 * -Dscreen starts that screen with the given string extras instead of the launcher. The content
 * server stand-in (contentserver.ContentServer) runs on 127.0.0.1 and the app's content setting
 * points at it, so the template categories list their templates.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import contentserver.ContentServer;
import mediastore.FolderMediaProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    static final int MAX_SCREENS = 10;

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FolderMediaProvider.class, "media");
        System.out.println("content server: " + ContentServer.start());
        // The device has OpenGL ES 2, which the photo filter view (GPUImageView) asks for.
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setDeviceConfigurationInfo(gl);
        if (Boolean.getBoolean("grant")) {
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        }
        Intent intent;
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
            for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
                String key = e.getKey().toString();
                if (key.startsWith("extra.")) {
                    intent.putExtra(key.substring(6), e.getValue().toString());
                }
            }
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(app, launcher.activityInfo.name);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            save(activity, png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png.getPath());
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("then: " + intent);
                intent = null;
            }
        }
    }

    static void save(Activity activity, File png) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

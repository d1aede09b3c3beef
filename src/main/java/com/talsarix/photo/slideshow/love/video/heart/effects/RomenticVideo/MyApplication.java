/*
 * Holds app-wide state shared across screens through a static instance: gallery indexes, selection
 * lists, theme and template details, and playback and export settings. onCreate records the first
 * launch time, sets the instance, installs the bundled default theme and, when the media read
 * permissions are granted, builds the photo index. loadImageBuckets and loadPhotoBuckets query
 * MediaStore newest first and group non-GIF images by bucket id into an ordered id list plus a
 * map, which the per-bucket getters read. Static helpers decode rotated, downsampled bitmaps,
 * check the network and running services, and read asset text.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import app.album.ImageData;
import app.album.MediaEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import template.TemplateCallback;

import theme.Theme;

import gallery.ImageItem;
import gallery.ItemListener;
import storage.StorageHelper;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.ActivitySqureCutVideo;

public class MyApplication extends MultiDexApplication {
    /**
     * Bucket ids in first-seen order, which is the order of each bucket's newest photo; rebuilt by
     * loadPhotoBuckets.
     */
    public ArrayList<String> photoBucketIds;
    public HashMap<String, ArrayList<ImageItem>> photosByBucket;
    /**
     * Set by loadPhotoBuckets to the bucket of the newest image.
     */
    public String bucketId = "";
    public ArrayList<String> imageBucketIds;
    public MediaEntry mediaEntry;
    public HashMap<String, ArrayList<ImageData>> imagesByBucket;
    public static boolean isReplaceMode = false;
    /** True while a full-screen ad covers the app. */
    public static boolean isAdShowing = false;
    public ItemListener itemListener;
    public TemplateCallback templateCallback;
    public static boolean adsEnabled = false;
    public Boolean isScanning = false;
    /**
     * Final, so callers keep one list that is only cleared or edited, never swapped.
     */
    public final ArrayList<ImageItem> pendingPhotos = new ArrayList<>();
    public boolean isPlaying = false;
    public boolean isMusicReady = false;
    /**
     * Starts at Integer.MAX_VALUE, above any real list index.
     */
    public int firstChangedIndex = Integer.MAX_VALUE;
    public Theme theme = Theme.Shine;
    public static String cutVideoPath;
    public static MyApplication instance;
    public ArrayList<String> selectedItems = new ArrayList<>();
    public String filterName = "none";
    public String photoPath = "none";
    public static boolean vibrateEnabled = true;
    public static String selectedThemePath;
    public float videoLengthFactor = 8;
    public float scaleEnd = 8;
    public float speed = 2;
    /** Playback speed picked in the video preview. */
    public float videoSpeed = 1;
    /** The multi-photo export's frames, in order. */
    public ArrayList<String> framePaths = new ArrayList<>();
    public static boolean photoSetChanged;
    public static Boolean isThemeSelected = Boolean.FALSE;
    public static String selectedVideoPath = "";
    public static String themeZipFolder = "";
    public int photoCount = 1;
    /**
     * Defaults used until real screen sizes are stored.
     */
    public int screenWidth = 540;
    public int screenHeight = 960;
    public String videoLink = "";
    public String themeZipUrl = "";
    public String themeZipSize = "";
    public String songName = "";
    public String artistName = "";
    public String albumName = "";
    public String creditBy = "";
    public String uploadBy = "";
    public String description = "";
    public String templateFolder = "";
    public String categoryFolder = "";

    /**
     * Checked on API 33 and up; storagePermissions is checked on API 23 to 32.
     */
    public String[] mediaPermissions = new String[]{
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.READ_MEDIA_AUDIO
    };
    public String[] storagePermissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public int firstChangedImageIndex = Integer.MAX_VALUE;
    public boolean isSongPicked = false;
    public String selectedBucketId = "";
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();


    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes at a power-of-two
     * sample size that keeps both sides at or above the requested size. Example: a 4000x3000 file
     * with a 1000x750 request has halves 2000x1500, the loop doubles 1 to 2 to 4, stops because
     * 1500/4 is below 750, and decodes at 1000x750.
     */
    public static Bitmap decodeSampledBitmap(final String fileName, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;

        // Only the plain 90, 180 and 270 EXIF rotations set an angle; any other tag, or a failed
        // EXIF read, leaves 0 and the image decodes as stored.
        int angle = 0;
        try {
            ExifInterface ei = new ExifInterface(new File(fileName).getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        if (angle > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            bitmap = BitmapFactory.decodeFile(fileName, options);
            // Rotates the decoded bitmap about its origin; filtering smooths the result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else
            bitmap = BitmapFactory.decodeFile(fileName, options);

        return bitmap;
    }

    /**
     * Matches the service class's full name against every running service's class name.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((serviceClass.getName()).equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean outcome = false;
        // On API 23 and up the active network counts only if it has been validated as reaching the
        // internet; no active network gives null capabilities and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.Network nw = cm.getActiveNetwork();
            final NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(nw);
            if (networkCapabilities == null) return false;
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Older platforms accept a network that is still connecting.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                outcome = true;
            }
        }
        return outcome;
    }

    /** Ads are asked for only with a working network. */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Sizes the buffer from available() and fills it with one read; any IOException gives null.
     */
    public static String readAssetText(Activity activity, String fileName) {
        String text = null;
        try {
            InputStream is = activity.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return text;
    }


    // Reads native heap statistics; the values are not used further.
    public static void logMemoryUsage() {
        double nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        double nativeHeapSize = Debug.getNativeHeapSize();
        double nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
    }

    /**
     * Drops the selections and the photo map, asks for a collection, then rebuilds the photo index
     * from MediaStore.
     */
    public final void clearCaches() {
        selectedItems.clear();
        photosByBucket = null;
        pendingPhotos.clear();
        System.gc();
        this.loadPhotoBuckets();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any other code runs.
        MultiDex.install(this);
    }

    // Groups gallery images (GIFs excluded) by bucket id.
    @SuppressLint("Range")
    public final void loadImageBuckets() {
        // Fresh collections on every call, so a reload replaces the old index instead of adding to
        // it.
        imageBucketIds = new ArrayList<>();
        imagesByBucket = new HashMap<>();

        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION
        };
        ContentResolver contentResolver = getContentResolver();
        // Sorted by date taken, newest first, which sets the order of the bucket id list.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            ArrayList<ImageData> imageDataList;

            // Taken from the first row before the GIF check, so it can be the bucket of a newest
            // GIF.
            selectedBucketId = cursor.getString(bucketIdIndex);
            do {
                ImageData imageData = new ImageData();
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                imageData.imagePath = imagePath;

                if (!imagePath.endsWith(".gif")) {
                    String folderName = cursor.getString(bucketNameIndex);
                    String imageBucketId = cursor.getString(bucketIdIndex);

                    // Linear search keeps each id once and in first-seen order.
                    if (!imageBucketIds.contains(imageBucketId)) {
                        imageBucketIds.add(imageBucketId);
                    }


                    imageDataList = imagesByBucket.get(imageBucketId);
                    if (imageDataList == null) {
                        imageDataList = new ArrayList<>();
                    }

                    imageData.folderName = folderName;
                    long dateTaken = cursor.getLong(dateIndex);
                    int orientation = cursor.getInt(orientationIndex);

                    imageDataList.add(imageData);
                    // Putting the list back is what stores it the first time a bucket is seen;
                    // later puts store the same list again.
                    imagesByBucket.put(imageBucketId, imageDataList);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
    }


    // Groups gallery images (GIFs excluded) by bucket id for the editor lists.
    @SuppressLint("Range")
    public final void loadPhotoBuckets() {
        // The map exists before the query, so a null cursor still leaves an empty, non-null index.
        photoBucketIds = new ArrayList<>();
        photosByBucket = new HashMap<>();

        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_TAKEN
        };
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return;
        }

        if (cursor.moveToFirst()) {
            int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            // The first row's bucket, the one holding the newest image.
            bucketId = cursor.getString(bucketIdIndex);

            ArrayList<ImageItem> photoList;

            do {
                ImageItem photoItem = new ImageItem();
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                photoItem.imagePath = imagePath;

                if (!imagePath.endsWith(".gif")) {
                    String folderName = cursor.getString(bucketNameIndex);
                    String photoBucketId = cursor.getString(bucketIdIndex);

                    if (!photoBucketIds.contains(photoBucketId)) {
                        photoBucketIds.add(photoBucketId);
                    }

                    photoList = photosByBucket.get(photoBucketId);
                    if (photoList == null) {
                        photoList = new ArrayList<>();
                    }

                    photoItem.folderName = folderName;
                    photoList.add(photoItem);
                    photosByBucket.put(photoBucketId, photoList);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /** Loads the gallery's image folders for the photo picker, once. */
    public final void prepare() {
        // Only the first call loads; later calls reuse the index until it is replaced.
        if (imagesByBucket == null) {
            loadImageBuckets();
        }
    }

    /**
     * Needs imagesByBucket filled first, as prepare does. A known bucket returns the map's own
     * list, cast to an Object list; an unknown one returns a new empty list that is not stored.
     */
    public final ArrayList<Object> getImagesForBucket(String bucketId) {
        ArrayList<ImageData> itemList = imagesByBucket.get(bucketId);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return (ArrayList<Object>) (ArrayList) itemList;
    }

    /**
     * Needs photosByBucket filled by loadPhotoBuckets; unknown ids give a new empty list that is
     * not stored.
     */
    public final ArrayList<ImageItem> getPhotosForBucket(String bucketId) {
        ArrayList<ImageItem> itemList = photosByBucket.get(bucketId);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    public final void removeSelectedImage(int index) {
        // An index at or past the end is ignored; a removal decrements the removed item's count by
        // one.
        if (index < selectedImages.size()) {
            ImageData item = selectedImages.remove(index);
            item.count -= 1;
        }
    }

    public final void removePendingPhoto(int index) {
        if (index < pendingPhotos.size()) {
            ImageItem item = pendingPhotos.remove(index);
            item.selectedCount -= 1;
        }
    }

    public final void setItemListener(final ItemListener listener) {
        // A new listener starts with music marked not ready.
        this.isMusicReady = false;
        this.itemListener = listener;
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Written only when absent, so it keeps the first launch time.
        if (!prefs.contains("FIRST_LAUNCH")) {
            prefs.edit()
                    .putLong("FIRST_LAUNCH", new Date().getTime())
                    .apply();
        }
        // Set before the theme install and index load so code reached from them can use the
        // instance.
        instance = this;
        StorageHelper.resetRoot();
        installDefaultTheme();
        this.getApplicationContext().getSharedPreferences("Data", Context.MODE_PRIVATE);
        int resultRead, resultReadVideo, resultReadAudio, resultWrite, resultReadStorage;

        // API 33 and up needs all three media permissions, API 23 to 32 both storage permissions,
        // and older versions have no runtime permissions, so they load directly; when not granted
        // the photo index stays unbuilt here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resultRead = ContextCompat.checkSelfPermission(instance, mediaPermissions[0]);
            resultReadVideo = ContextCompat.checkSelfPermission(instance, mediaPermissions[1]);
            resultReadAudio = ContextCompat.checkSelfPermission(instance, mediaPermissions[2]);
            if (resultRead == PackageManager.PERMISSION_GRANTED
                    && resultReadVideo == PackageManager.PERMISSION_GRANTED
                    && resultReadAudio == PackageManager.PERMISSION_GRANTED) {
                this.loadPhotoBuckets();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultWrite = ContextCompat.checkSelfPermission(instance, storagePermissions[0]);
            resultReadStorage = ContextCompat.checkSelfPermission(instance, storagePermissions[1]);

            if (resultWrite == PackageManager.PERMISSION_GRANTED && resultReadStorage == PackageManager.PERMISSION_GRANTED) {
                this.loadPhotoBuckets();
            }
        } else {
            this.loadPhotoBuckets();
        }
    }

    /**
     * Called when a screen comes back with no full-screen ad over it. Ads never load here, so
     * there is no app-open ad to show in its place.
     */
    public static void onNoAdCallback() {
        isAdShowing = false;
    }

    /**
     * Called when a screen resumes. No app-open ad loads here, so nothing covers the screen.
     */
    public static void onActivityResume() {
        isAdShowing = false;
    }

    public final String getCurrentTheme() {
        // Gives Shine when no theme has been saved.
        SharedPreferences prefs = getSharedPreferences("theme", MODE_PRIVATE);
        return prefs.getString("current_theme", "Shine");
    }

    /**
     * Copies the bundled theme zips (assets/myfile) into the themes folder and unzips the default
     * theme, theme6, the frames that SinglePhotoPreviewActivity lays over the photo, unless it is
     * there already.
     */
    public final void installDefaultTheme() {
        File themeDir = StorageHelper.getThemeDir(this);
        // The default theme's thumbnail marks a finished install; if it is missing, for example
        // after an interrupted copy, everything is copied again on the next launch.
        if (new File(themeDir, "theme6/thumb.png").isFile()) {
            return;
        }
        try {
            byte[] buffer = new byte[8192];
            for (String name : getAssets().list("myfile")) {
                if (name.endsWith(".zip")) {
                    try (InputStream in = getAssets().open("myfile/" + name);
                         FileOutputStream out = new FileOutputStream(new File(themeDir, name))) {
                        // read returns -1 at the end, which ends the loop; each copy overwrites
                        // any zip of the same name.
                        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            // Only theme6 is unpacked; the other zips stay packed in the themes folder.
            ActivitySqureCutVideo.unzip(new File(themeDir, "theme6.zip"), new File(themeDir, "theme6"));
        } catch (IOException e) {
            // An IO failure is printed and leaves whatever was copied so far in place.
            e.printStackTrace();
        }
    }

}

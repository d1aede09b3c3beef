/*
 * Background thread that ensures a subfolder named folderName exists under StorageHelper's output
 * directory for the preview activity, then passes that folder to StorageHelper.initDirectory.
 */
package app.slideshow;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.PreviewActivity;

import java.io.File;

import storage.StorageHelper;

public final class DirectoryCreator extends Thread {
    public final PreviewActivity activity;
    public final String folderName;

    public DirectoryCreator(PreviewActivity previewActivity, String folderName) {
        this.activity = previewActivity;
        this.folderName = folderName;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.activity;
        String folderName = this.folderName;
        File baseDir = StorageHelper.baseDir;
        File file = new File(StorageHelper.getOutputDir(previewActivity), folderName);
        // mkdirs also creates missing parents, and a folder that already exists is left alone but
        // is still passed on below.
        if (!file.exists()) {
            file.mkdirs();
        }
        StorageHelper.initDirectory(file);
    }
}

/*
 * A single static helper reads the zip sequentially with ZipInputStream. It creates folders for
 * folder entries and copies each file entry through an 8 KB buffer.
 */
package archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded theme zips.
 */
public final class ArchiveUtils {
    /**
     * Unpacks the zip file into the folder (path ending in "/"), keeping the entries' folders.
     * False when the zip cannot be read.
     */
    public static boolean unzip(String zipPath, String folder) {
        File target = new File(folder);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entry names resolve relative to the target, so "img/a.png" lands at
                // folder/img/a.png.
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because a zip may list a file without a separate
                // entry for its folder.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, which ends the copy; an
                    // existing file of the same name is overwritten.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any failure returns false and leaves in place the files already written.
            return false;
        }
    }
}

/*
 * Holds one image's path, its folder name and how many times it was picked; toString falls back to
 * Object's form when imagePath is null or empty.
 */
package app.album;

import android.text.TextUtils;

public final class ImageData {
    public String folderName;
    public String imagePath;
    public int count = 0;

    @Override
    public final String toString() {
        if (TextUtils.isEmpty(imagePath)) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder("ImageData { imagePath=");
        builder.append(imagePath);
        builder.append(",folderName=");
        builder.append(folderName);
        builder.append(",imageCount=");
        return builder.append(this.count).append(" }").toString();
    }
}

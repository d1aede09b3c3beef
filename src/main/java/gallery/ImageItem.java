/*
 * Plain public fields with no logic. selectedCount starts at zero.
 */
package gallery;

/**
 * One gallery image: its path, the folder (bucket) it sits in, and how many times the picker has
 * selected it.
 */
public final class ImageItem {
    public String imagePath;
    public String folderName;
    public int selectedCount = 0;
}

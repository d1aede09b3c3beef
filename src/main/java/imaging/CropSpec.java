/*
 * Holds the target width, height and output file name of one photo crop, as immutable values.
 */
package imaging;

/**
 * The size a cropped photo must have and the file name it is saved under.
 */
public final class CropSpec {
    public final int width;
    public final int height;
    public final String fileName;

    /**
     * The parameters are in the order height, fileName, width, which differs from the field order,
     * so callers must pass them in that order.
     */
    public CropSpec(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}

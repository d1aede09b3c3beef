package template;

/**
 * The screen that follows a video being made; MyApplication holds the one showing now.
 */
public interface TemplateCallback {
    /** The frames are being made: percent of them done, 0 to 100. */
    void updateProgress(int percent);

    /** The video has been made. */
    void updateView();

    /** The finished video at path is ready to be shown. */
    void openVideo(String path);
}

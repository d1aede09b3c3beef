package ga;

/**
 * Set on the selected sticker by the screen that shows it; a photo sticker reports nothing to it.
 */
public interface StickerCallback {
}

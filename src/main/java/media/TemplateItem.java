/*
 * Holds one template's fields as plain, mutable public fields with no checks. Whatever builds it
 * fills them in.
 */
package media;

/**
 * One love template of the template list: its category, whether it is a pro template, and its
 * sample videos (tiny for the preview, medium for the export) with the medium one's size.
 */
public final class TemplateItem {
    public int id;
    public boolean isPro;
    public String category;
    public String pictureId;
    public String videoTiny;
    public String videoMedium;
    public int videoWidthMedium;
    public int videoHeightMedium;
    public int videoSizeMedium;
}

package template;

/**
 * The screen that follows a video being made; MyApplication holds the one showing now.
 */
public interface TemplateCallback {
}

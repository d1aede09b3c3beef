package action;

/**
 * What runs once an ad before an action has closed, or could not be shown.
 */
public abstract class ActionCallback {
    public abstract void onAction();
}

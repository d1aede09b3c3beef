/*
 * Subclasses put deferred work in onAction, which Adopener.open runs.
 */
package action;

/**
 * What runs once an action is confirmed, such as opening the theme store.
 */
public abstract class ActionCallback {
    public abstract void onAction();
}

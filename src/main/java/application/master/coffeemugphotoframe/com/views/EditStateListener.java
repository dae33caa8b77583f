/*
 * One callback with no arguments, so an anonymous class or lambda can implement it.
 */
package application.master.coffeemugphotoframe.com.views;

/** Told when the sticker in edit mode is to leave it. */
public interface EditStateListener {
    void onEditReset();
}

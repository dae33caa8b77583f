/*
 * All state lives in the listener, not the view. mode picks between drag and zoom, the last raw
 * finger position drives the drag, and the distance and scale when the second finger arrives drive
 * the zoom. Lifting any finger ends the gesture; a new one starts only with the next first-finger
 * down.
 */
package application.master.coffeemugphotoframe.com.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two. The move follows the finger on
 * screen, and the zoom keeps the ratio of the fingers' distance to their distance when the second
 * one came down.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw screen coordinates because translating the view shifts its own
                // coordinate frame, which would feed each move back into getX.
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = screenDistance(view, event);
                startScale = view.getScaleX();
                // Two fingers at the same point give distance 0. Zoom is then not entered, so the
                // division below never divides by zero.
                mode = startDistance > 0 ? ZOOM : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // E.g. raw x going from 200 to 230 adds 30 to the translation.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // The scale is relative to the start: fingers 20 px apart at scale 1 and now
                    // 40 px apart give 2.
                    float scale = startScale * screenDistance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger still on the view does nothing until the next ACTION_DOWN.
                mode = NONE;
                break;
        }
        // Consuming every event keeps the whole gesture coming to this listener.
        return true;
    }

    // The event's points are in the view's own, scaled coordinates: times its scale gives pixels.
    private static float screenDistance(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}

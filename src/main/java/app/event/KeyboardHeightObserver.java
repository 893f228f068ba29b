/*
 * Infers soft-keyboard visibility from layout changes. On each global layout pass it compares the
 * root view's height with the visible window frame. Registered listeners are notified only when
 * the open or closed state flips.
 */
package app.event;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private boolean keyboardOpened;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();

    public KeyboardHeightObserver(final View activityRootView) {
        this(activityRootView, false);
    }

    public KeyboardHeightObserver(final View activityRootView, final boolean isKeyboardOpenedInitially) {
        rootView = activityRootView;
        keyboardOpened = isKeyboardOpenedInitially;
        // Registering in the constructor means layout callbacks start as soon as the object
        // exists.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 1920 and a visible frame from 0 to 1100 give a diff of 820,
        // which is above 100 and reads as an open keyboard.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        // Checking the stored state first means repeated layouts fire at most one shown or hidden
        // callback per transition. A diff of exactly 100 changes nothing.
        if (!keyboardOpened && heightDiff > 100) {
            keyboardOpened = true;
            notifyShown(heightDiff);
        } else if (keyboardOpened && heightDiff < 100) {
            keyboardOpened = false;
           notifyHidden();
        }
    }

    public void addListener(KeyboardListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Null entries in the list are skipped rather than called.
     */
    private void notifyShown(int height) {
        for(KeyboardListener l : listeners){
            if (l != null ){
                l.onShown(height);
            }
        }
    }

    private void notifyHidden() {
        for(KeyboardListener l : listeners){
            if (l != null ){
                l.onHidden();
            }
        }
    }

    public interface KeyboardListener {
        void onShown(int heightInPx);
        void onHidden();
    }
}

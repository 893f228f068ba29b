/*
 * Click callback receiving the view, position and an untyped holder object.
 */
package app.listener;

import android.view.View;

public interface ViewClickListener
{
    void OnClick(View v, int Position, Object holder);
}

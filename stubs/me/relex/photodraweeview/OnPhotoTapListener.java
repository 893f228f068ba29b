// Stand-in for PhotoDraweeView (me.relex.photodraweeview.OnPhotoTapListener): x and y are fractions of the view's size.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}

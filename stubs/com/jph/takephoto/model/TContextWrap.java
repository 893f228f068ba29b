// Stand-in for TakePhoto 4.x (com.jph.takephoto) model.TContextWrap: the activity TakePhoto works for.
package com.jph.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Fragment fragment) {
        // Only the fragment's activity is kept, whereas TakePhoto's TContextWrap also keeps the
        // fragment.
        return new TContextWrap(fragment.getActivity());
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}

// Stand-in for NewbieGuide 1.x (com.app.hubert.library.NewbieGuide): entry point for a highlight guide over an activity.
package com.app.hubert.library;

import android.app.Activity;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}

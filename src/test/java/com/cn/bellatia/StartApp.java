package com.cn.bellatia;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): starts the server stand-in, then the app from its launcher, and
 * follows the screens the app opens, printing each and saving its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("server stand-in: " + driver.server.baseUrl());
        Activity screen = driver.start(SetupAct.class, new Intent(AppDriver.app(), SetupAct.class));
        show(screen, 0);
        AppDriver.idle(300);
        for (int i = 1; i < 6; i++) {
            Activity next = driver.follow();
            if (next == null) break;
            AppDriver.idle(500);
            AppDriver.settle();
            show(next, i);
            screen = next;
            if (next instanceof UserGuideAct) {
                // A person pages through the guide and taps its start button.
                ViewPager pager = next.findViewById(R.id.user_guide_view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                AppDriver.settle();
                show(next, i);
                next.findViewById(R.id.start_experiment).performClick();
                AppDriver.settle();
            }
        }
        driver.close();
    }

    private static void show(Activity activity, int index) throws Exception {
        String name = index + "-" + activity.getClass().getSimpleName();
        System.out.println("screen " + name + ": " + AppDriver.texts(activity));
        System.out.println("  picture: " + AppDriver.screenshot(activity, name));
    }
}

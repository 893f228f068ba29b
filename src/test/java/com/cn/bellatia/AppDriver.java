package com.cn.bellatia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.AppConfig;
import stub.server.StubServer;

/**
 * Runs the app under Robolectric the way Android would: the server stand-in on 127.0.0.1, the app
 * pointed at it through its own host setting, and each activity the app starts created in turn.
 */
public final class AppDriver {

    public final StubServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private static AppDriver current;

    public AppDriver() {
        current = this;
        server = StubServer.start(0);
        AppConfig.webHost = server.baseUrl();
        AppConfig.uploadHost = server.baseUrl();
        AppConfig.wxApiHost = server.baseUrl();
        AppConfig.testWebHost = server.baseUrl() + "/h5";
        AppConfig.refreshHostUrls();
        // EventBus's default bus is static: a new one per test keeps earlier tests' subscribers and sticky
        // events out of this one.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ButterKnife ignores clicks until a runnable it posted has run; the flag is static and would
        // carry a pending click of an earlier test into this one.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        current = null;
        server.stop();
        // ARouter keeps its context in static state; in debug mode destroy() lets the next test's
        // Application initialise it again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Starts the app from its launcher, as a tap on its icon does, and returns the next screen. */
    public Activity launch() {
        start(SetupAct.class, new Intent(app(), SetupAct.class));
        idle(300);
        return follow();
    }

    /** Marks the first run as done, as SetupAct does on the first start. */
    public static void notFirstRun() {
        app().getSharedPreferences(app.common.AppConfig.firstOpenFlag, android.content.Context.MODE_PRIVATE)
                .edit().putBoolean(app.common.AppConfig.firstOpenFlag, false).commit();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run for the given time, as the clock would pass. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        if (current != null) current.destroyFinished();
    }

    /** Runs the main looper while the app waits for the server. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (current != null) current.destroyFinished();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = create(type, intent);
        settle();
        return c.get();
    }

    /** Puts the activity on top of the app's task, as the system does when it starts one, and creates it. */
    private <T extends Activity> ActivityController<T> create(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        listTask();
        return c.setup();
    }

    /** Destroys the activities that have finished, as the system does, and takes them off the task. */
    private void destroyFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing() && started.remove(c)) {
                c.pause().stop().destroy();
                listTask();
            }
        }
    }

    /** The app's task as ActivityManager.getRunningTasks lists it: the started activities, the last on top. */
    private void listTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!started.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = new ComponentName(app(), started.get(0).get().getClass());
            task.topActivity = new ComponentName(app(), started.get(started.size() - 1).get().getClass());
            task.numActivities = started.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Creates the activity the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Intent intent = nextIntent();
        if (intent == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the activity the app started last (there must be one), as follow does, and draws its
     * first frame before the answers arrive, as a device does (pagers make their pages then).
     */
    @SuppressWarnings("unchecked")
    public Activity open() {
        Intent intent = nextIntent();
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = create(type, intent);
            idle(20);
            settle();
            idle(20);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app, logs in through the me tab and comes back to the main page on the me tab. */
    public MainPageAct logIn(String mobile) {
        notFirstRun();
        MainPageAct main = (MainPageAct) launch();
        AdvancedPagerSlidingTabStrip tabs = main.findViewById(R.id.MainPageAct_pagerSlidingTabStrip);
        tap(tabs.getTabView(4));
        Activity login = open();
        type(login, R.id.user_name, mobile);
        type(login, R.id.password, "123456");
        tap(login.findViewById(R.id.login));
        assertTrue(login.isFinishing());
        idle(1100);
        tap(tabs.getTabView(4));
        return main;
    }

    /**
     * The WeChat app's part (no host here has it): WeChat answers a request by starting the app's
     * callback screen PACKAGE.wxapi.SCREEN with the SDK's response, over the SDK's message channel.
     * Returns that screen, created as the system would.
     */
    public Activity weChatAnswers(String screen, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi." + screen;
        args.bundle = answer;
        assertTrue(MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        return follow();
    }

    /** A tap: the view or the nearest parent that listens for clicks. */
    public static void tap(View v) {
        assertNotNull(v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
        idle(20);
    }

    public static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    public static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

// Stand-in for Aliyun Sophix (com.taobao.sophix.SophixApplication): stub Application that hands over to the @SophixEntry application.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The real Application (named by @SophixEntry on a class nested in the subclass) is created and
 * attached to the same base context at the end of the stub's attachBaseContext (through
 * SophixManager.initialize(), or on onCreate at the latest), gets onCreate right after the stub's,
 * and replaces the stub in the framework's records as the SDK does.
 */
public class SophixApplication extends Application {

    private static final String TAG = "SophixApplication";

    private Context base;
    private Application realApplication;
    private boolean realCreated;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        this.base = base;
    }

    /** Creates the real application and calls its attachBaseContext with the stub's base context, once. */
    void attachRealApplication() {
        if (realApplication != null || base == null) return;
        Class<? extends Application> entry = findEntry();
        if (entry == null) {
            Log.w(TAG, "no @SophixEntry class in " + getClass().getName());
            return;
        }
        try {
            Application app = entry.getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
            shareLifecycleCallbacks(app);
            realApplication = app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + entry.getName(), e);
        }
        replaceInFramework();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        attachRealApplication();
        if (realApplication != null && !realCreated) {
            realCreated = true;
            replaceInFramework();
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) realApplication.onTrimMemory(level);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Application> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) return entry.value();
            }
        }
        return null;
    }

    /**
     * Best effort, as the SDK does: the base context's outer context, the package's application and
     * the process's application records point at the real application afterwards.
     */
    private void replaceInFramework() {
        Application real = realApplication;
        try {
            Method setOuter = base.getClass().getDeclaredMethod("setOuterContext", Context.class);
            setOuter.setAccessible(true);
            setOuter.invoke(base, real);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        try {
            Field packageInfoField = base.getClass().getDeclaredField("mPackageInfo");
            packageInfoField.setAccessible(true);
            Object loadedApk = packageInfoField.get(base);
            if (loadedApk != null) {
                replaceField(loadedApk, "mApplication", real);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            if (activityThread != null) {
                replaceField(activityThread, "mInitialApplication", real);
                Field all = activityThreadClass.getDeclaredField("mAllApplications");
                all.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<Application> apps = (List<Application>) all.get(activityThread);
                if (apps != null) {
                    int index = apps.indexOf(this);
                    if (index >= 0) apps.set(index, real);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /**
     * Activities may still be handed the stub (a test host does), so the real application uses the stub's list of
     * activity lifecycle callbacks: what it registers hears every activity either way.
     */
    private void shareLifecycleCallbacks(Application real) {
        try {
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            callbacks.set(real, callbacks.get(this));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /** Sets the field only where it still holds this stub. */
    private void replaceField(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(owner) == this) field.set(owner, value);
    }
}

/*
 * Converts an Android 9+ StrictMode violation-info object into a ViolationError by reading its
 * private fields through reflection. The wrapped violation Throwable supplies both the category
 * and the attached throwable. The policy comes from a field whose name depends on the SDK. The
 * stack trace comes from the stored string or, when that is empty, from calling getStackTrace on
 * the info object.
 */
package com.taobao.monitor.olympic.plugins.violation.convert;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.strictmode.CleartextNetworkViolation;
import android.os.strictmode.ContentUriWithoutPermissionViolation;
import android.os.strictmode.CustomViolation;
import android.os.strictmode.DiskReadViolation;
import android.os.strictmode.DiskWriteViolation;
import android.os.strictmode.FileUriExposedViolation;
import android.os.strictmode.InstanceCountViolation;
import android.os.strictmode.IntentReceiverLeakedViolation;
import android.os.strictmode.LeakedClosableViolation;
import android.os.strictmode.NetworkViolation;
import android.os.strictmode.NonSdkApiUsedViolation;
import android.os.strictmode.ResourceMismatchViolation;
import android.os.strictmode.ServiceConnectionLeakedViolation;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.os.strictmode.UnbufferedIoViolation;
import android.os.strictmode.UntaggedSocketViolation;
import android.os.strictmode.WebViewMethodCalledOnWrongThreadViolation;
import android.text.TextUtils;

import app.perf.policy.ViolationError;
import app.perf.policy.core.reflect.ReflectInvoker;

@TargetApi(Build.VERSION_CODES.P)
public class Api28ViolationConverter implements ViolationConverter {

    @Override
    public ViolationError convert(Object from) {
        ReflectInvoker invoker = ReflectInvoker.of((Object) from);
        // This field holds the StrictMode violation Throwable, which drives both classify and
        // setThrowable.
        Throwable mViolation = invoker.field("mViolation").get();
        ViolationError.ViolationErrorBuilder builder = new ViolationError.ViolationErrorBuilder(classify(mViolation));
        // From Android 10 (Q) the policy field is named mPenaltyMask; before that it is named
        // mPolicy.
        builder.setPolicy(invoker.field(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "mPenaltyMask" : "mPolicy").get());
        String mStackTrace = invoker.field("mStackTrace").get();
        // A null or empty stored trace falls back to a reflective getStackTrace call with no
        // arguments.
        if(TextUtils.isEmpty(mStackTrace)){
            builder.setStackTrace(invoker.call("getStackTrace", new Object[0]).get());
        } else {
            builder.setStackTrace(mStackTrace);
        }
        builder.setThrowable(mViolation);
        return builder.build();
    }

    /**
     * Same class-to-category table as the Throwable converter: the first match wins and unlisted
     * classes fall to HA_SECURITY_GUARD.
     */
    private String classify(Throwable violation) {
        if (violation instanceof CustomViolation
            || violation instanceof DiskWriteViolation
            || violation instanceof DiskReadViolation
            || violation instanceof NetworkViolation
            || violation instanceof UnbufferedIoViolation) {
            return "HA_MAIN_THREAD_IO";
        } else if (violation instanceof IntentReceiverLeakedViolation
                || violation instanceof ServiceConnectionLeakedViolation
                || violation instanceof InstanceCountViolation) {
            return "HA_MEM_LEAK";
        } else if (violation instanceof LeakedClosableViolation
                || violation instanceof SqliteObjectLeakedViolation) {
            return "HA_RESOURCE_LEAK";
        } else if(violation instanceof FileUriExposedViolation
            || violation instanceof CleartextNetworkViolation
            || violation instanceof ContentUriWithoutPermissionViolation
            || violation instanceof NonSdkApiUsedViolation
            || violation instanceof ResourceMismatchViolation
            || violation instanceof UntaggedSocketViolation
            || violation instanceof WebViewMethodCalledOnWrongThreadViolation){
            return "HA_SECURITY_GUARD";
        } else {
            return "HA_SECURITY_GUARD";
        }
    }


}

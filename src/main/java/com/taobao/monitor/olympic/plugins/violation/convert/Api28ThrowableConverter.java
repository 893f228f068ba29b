/*
 * Converts a StrictMode violation Throwable from Android 9 onward into a ViolationError whose
 * category depends only on the violation's class. For cleartext-network violations, the UID in the
 * message is masked. The masked text is then written back into the Throwable's detailMessage by
 * reflection, so the attached Throwable itself carries it.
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

import com.taobao.monitor.olympic.common.Converter;

import app.perf.policy.ViolationError;
import app.perf.policy.log.Logger;
import app.perf.policy.core.reflect.ReflectInvoker;

@TargetApi(Build.VERSION_CODES.P)
public class Api28ThrowableConverter implements Converter<Throwable, ViolationError> {

    @Override
    public ViolationError convert(Throwable from) {
        // Classification runs before masking and looks only at the class, so the rewritten message
        // cannot change the category.
        ViolationError.ViolationErrorBuilder builder = new ViolationError.ViolationErrorBuilder(classify(from));
        if(from instanceof CleartextNetworkViolation){
            String original = from.getMessage();
            // The message is cut just before the space that precedes UID and resumes nine
            // characters after the U. So for "from UID 10123 x", the digits 10123 are replaced:
            // the output is "from UID XXXXX " followed by the original " x". A UID at index 0, or
            // a message ending before those nine characters, throws; the error is logged and the
            // message is left unchanged.
            int index = original.indexOf("UID");
            if(index!=-1){
                try {
                    original = original.substring(0, index-1)+" UID XXXXX "+original.substring(index+9);
                }catch (Exception e){
                    Logger.error(e);
                }
            }
            // Runs even when no UID was found or masking failed, and in that case writes back the
            // unchanged message.
            ReflectInvoker.of(from).set("detailMessage",original);

        }
        builder.setThrowable(from);
        return builder.build();
    }

    /**
     * The checks run in order and the first match wins; classes outside every listed group also
     * map to HA_SECURITY_GUARD.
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

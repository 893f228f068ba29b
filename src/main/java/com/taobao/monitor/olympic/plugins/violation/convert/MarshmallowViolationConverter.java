/*
 * Converts a StrictMode violation-info object from Android 6 to 8.1 into a ViolationError, reading
 * its crashInfo, policy and message fields reflectively. With no violation classes to test, it
 * classifies by text. It uses the exception class name before the first colon of the stack trace,
 * or marker substrings anywhere in the full trace. Cleartext-network UIDs are masked in both the
 * stack trace and the exception message before either is stored.
 */
package com.taobao.monitor.olympic.plugins.violation.convert;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.monitor.olympic.common.Converter;

import app.perf.policy.ViolationError;
import app.perf.policy.log.Logger;
import app.perf.policy.core.reflect.ReflectInvoker;

@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowViolationConverter implements Converter<Object, ViolationError> {

    @Override
    public ViolationError convert(Object from) {
        ReflectInvoker invoker = ReflectInvoker.of((Object) from);
        ReflectInvoker crashInfoInvoker = invoker.field("crashInfo");
        String stackTrace = crashInfoInvoker.field("stackTrace").get();
        // Masking happens before classify runs, so classification sees the masked trace; the
        // prefix check limits it to cleartext-traffic traces.
        if(stackTrace.startsWith("java.lang.Throwable: Detected cleartext network traffic from UID ")){
            stackTrace = maskUid(stackTrace);
        }
        ViolationError.ViolationErrorBuilder builder = new ViolationError.ViolationErrorBuilder(classify(stackTrace));
        builder.setPolicy(invoker.field("policy").get());
        builder.setMessage(invoker.field("message").get());
        builder.setStackTrace(stackTrace);
        // The message is masked only when it is non-empty and starts with the cleartext prefix;
        // otherwise it is stored unchanged, null included.
        String exceptionMessage = (String) crashInfoInvoker.field("exceptionMessage").get();
        if(!TextUtils.isEmpty(exceptionMessage) && exceptionMessage.startsWith("Detected cleartext network traffic from")){
            exceptionMessage = maskUid(exceptionMessage);
        }
        builder.setExceptionMessage(exceptionMessage);
        return builder.build();
    }

    private String classify(String stackTrace) {
        // An empty trace gives UNKNOWN, a category neither Api28 converter returns.
        if(TextUtils.isEmpty(stackTrace)){
            return "UNKNOWN";
        }

        String shortStackTrace = extractExceptionClass(stackTrace);

        Logger.debug("Transfer",stackTrace);

        // The first two groups test only the class name. The resource-leak and security groups
        // also search the whole trace for marker frames such as dalvik.system.CloseGuard.open.
        // Anything left unmatched becomes HA_SECURITY_GUARD.
        if( shortStackTrace.startsWith("android.os.StrictMode$StrictModeCustomViolation")
            || shortStackTrace.startsWith("android.os.StrictMode$StrictModeDiskReadViolation")
            || shortStackTrace.startsWith("android.os.StrictMode$StrictModeDiskWriteViolation")
            || shortStackTrace.startsWith("android.os.StrictMode$StrictModeNetworkViolation")
            || shortStackTrace.startsWith("android.os.StrictMode$LogStackTrace")
            || shortStackTrace.startsWith("android.os.StrictMode$StrictModeUnbufferedIOViolation")) {
            return "HA_MAIN_THREAD_IO";
        } else if(shortStackTrace.startsWith("android.app.ServiceConnectionLeaked") || shortStackTrace.startsWith("android.app.IntentReceiverLeaked") || shortStackTrace.startsWith("android.os.StrictMode$InstanceCountViolation")){
            return "HA_MEM_LEAK";
        } else if(stackTrace.contains("dalvik.system.CloseGuard.open") || shortStackTrace.startsWith("android.database.sqlite.DatabaseObjectNotClosedException")){
            return "HA_RESOURCE_LEAK";
        } else if(stackTrace.contains("android.os.StrictMode.onFileUriExposed")
            || stackTrace.contains("android.os.StrictMode.onCleartextNetworkDetected")
            || stackTrace.contains("android.os.StrictMode.onContentUriWithoutPermission")
            || shortStackTrace.startsWith("android.os.StrictMode$StrictModeResourceMismatchViolation")
            || stackTrace.contains("android.os.StrictMode.onUntaggedSocket")) {
            return "HA_SECURITY_GUARD";
        } else{
            return "HA_SECURITY_GUARD";
        }
    }

    /**
     * For "android.os.StrictMode$StrictModeDiskReadViolation: policy=..." it returns
     * "android.os.StrictMode$StrictModeDiskReadViolation"; text with no colon is returned whole.
     */
    private String extractExceptionClass(String stackTrace) {
        int offset = stackTrace.indexOf(":");
        if(offset!=-1){
            return stackTrace.substring(0,offset);
        } else {
            return stackTrace;
        }
    }

    /**
     * Same cut as in the Throwable converter: the text before the space preceding UID, then " UID
     * XXXXX ", then everything from nine characters after the U. The input comes back unchanged
     * when no UID is present or when an index falls out of range.
     */
    private String maskUid(String mUid){
        String result = "";;
        int index = mUid.indexOf("UID");
        if(index!=-1){
            try {
                result = mUid.substring(0, index-1)+" UID XXXXX "+mUid.substring(index+9);
            }catch (Exception e){
                Logger.error(e);
                return mUid;
            }
            return result;
        }
        return mUid;
    }

}

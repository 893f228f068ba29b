/*
 * Picks one converter for the running SDK once, at class load, and delegates every convert call to
 * it. Android 9+ gets the field-based Api28 converter, Android 6 to 8.1 the text-based Marshmallow
 * one, and older versions one that returns null.
 */
package com.taobao.monitor.olympic.plugins.violation.convert;

import android.os.Build;

import com.taobao.monitor.olympic.common.Converter;

import app.perf.policy.ViolationError;

public class VersionedViolationConverter implements ViolationConverter {

    private static Converter<Object, ViolationError> converter;

    static {
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.P) {
            converter = new Api28ViolationConverter();
        } else if (version >= Build.VERSION_CODES.M) {
            converter = new MarshmallowViolationConverter();
        } else {
            converter = new NullViolationConverter();
        }
    }

    @Override
    public ViolationError convert(Object from) {
        return converter.convert(from);
    }

}

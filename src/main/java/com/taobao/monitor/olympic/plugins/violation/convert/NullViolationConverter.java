/*
 * Fallback converter that returns null for any input, so ViolationSubject reports nothing.
 */
package com.taobao.monitor.olympic.plugins.violation.convert;

import com.taobao.monitor.olympic.common.Converter;

import app.perf.policy.ViolationError;

public class NullViolationConverter implements Converter<Object, ViolationError> {

    @Override
    public ViolationError convert(Object from) {
        return null;
    }

}

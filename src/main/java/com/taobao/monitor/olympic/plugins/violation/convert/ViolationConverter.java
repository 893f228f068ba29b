/*
 * Marker interface fixing Converter to Object input and ViolationError output, with no methods of
 * its own.
 */
package com.taobao.monitor.olympic.plugins.violation.convert;

import com.taobao.monitor.olympic.common.Converter;

import app.perf.policy.ViolationError;

public interface ViolationConverter extends Converter<Object, ViolationError> {

}

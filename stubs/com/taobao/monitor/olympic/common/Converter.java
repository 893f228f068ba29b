// Stand-in for Aliyun APM Olympic (com.taobao.monitor.olympic.common.Converter): converts one value to another.
package com.taobao.monitor.olympic.common;

public interface Converter<F, T> {
    T convert(F from);
}

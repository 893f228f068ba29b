/*
 * Empty type with no fields or methods as declared here.
 */
package com.taobao.android.tlog.protocol.model;

public class OssTokenPage {
}

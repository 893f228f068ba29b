/*
 * The trailing && false makes this debug switch always false.
 */
package com.cn.bellatia;

public final class BuildFlags {
	public static final Boolean isDebug = Boolean.parseBoolean("true") && false;
}

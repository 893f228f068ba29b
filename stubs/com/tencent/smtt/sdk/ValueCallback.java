// Stand-in for Tencent X5 (TBS) com.tencent.smtt.sdk.ValueCallback: a value handed back to the page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

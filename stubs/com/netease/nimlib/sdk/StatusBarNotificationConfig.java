// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig): how chat messages notify in the status bar.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
}

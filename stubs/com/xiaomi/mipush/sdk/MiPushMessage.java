// Stand-in for the MiPush client (com.xiaomi.mipush.sdk.MiPushMessage): a pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Unlike the SDK class, this stub has no setters.
 */
public class MiPushMessage implements Serializable {

    private String messageId;
    private String content;
    private String title;
    private String description;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},description={" + description + "},content={" + content + "}";
    }
}

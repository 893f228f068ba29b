// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.UICustomization): look of the chat screen.
package com.qiyukf.unicorn.api;

public class UICustomization {
    /** Avatar of the user's own messages (a uri). */
    public String rightAvatar;
}

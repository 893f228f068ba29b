// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.YSFUserInfo): the signed-in user shown to the agent.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of user fields. */
    public String data;
}

// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.OnMessageItemClickListener): a link tapped in a chat message.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}

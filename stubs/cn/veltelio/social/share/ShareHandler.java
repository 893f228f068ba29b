// Stand-in for MagicWindow SDK (renamed cn.veltelio) social.share.ShareHandler: performs a share chosen in the share dialog.
package cn.veltelio.social.share;

import cn.veltelio.social.share.model.ShareContent;
import cn.veltelio.social.share.model.SharePlatform;

public interface ShareHandler {
    void share(SharePlatform platform, ShareContent content);
}

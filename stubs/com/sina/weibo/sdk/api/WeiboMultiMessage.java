// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.api.WeiboMultiMessage): text, image and media of one post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}

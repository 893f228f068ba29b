// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.api.WebpageObject): a web page card in a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}

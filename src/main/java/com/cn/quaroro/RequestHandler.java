/*
 * Declares no methods, and BaseRequest.attachHandler takes one as its parameter.
 */
package com.cn.quaroro;

public interface RequestHandler {

}

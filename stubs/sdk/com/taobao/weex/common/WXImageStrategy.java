// Stand-in for Weex's WXImageStrategy: how a page wants an image loaded (placeholder address).
package com.taobao.weex.common;

public class WXImageStrategy {

    public String placeHolder;
}

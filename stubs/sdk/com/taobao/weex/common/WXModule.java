// Stand-in for Weex's WXModule: the base of native modules that page scripts call; the instance
// that created the module is set before its first call.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
}

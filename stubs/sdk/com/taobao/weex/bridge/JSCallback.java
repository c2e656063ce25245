// Stand-in for Weex's JSCallback: hands a module's result back to the calling page script.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}

// Stand-in for MagicWindow's MLinkAPIFactory: hands out the mLink API stand-in.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {

    public static MLink createAPI(Context context) {
        return new MLink();
    }
}

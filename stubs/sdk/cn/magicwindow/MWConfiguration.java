// Stand-in for MagicWindow's MWConfiguration: holds the context the SDK is started with (the vendor
// deep-link service no longer exists).
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {

    final Context context;

    public MWConfiguration(Context context) {
        this.context = context;
    }
}

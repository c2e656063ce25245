// Stand-in for MagicWindow's MagicWindowSDK: records the configuration; no deep-link service is
// contacted.
package cn.magicwindow;

public class MagicWindowSDK {

    static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}

// Stand-in for RongCloud push's PushConfig: which vendor push channels are enabled, with their app ids and keys.
package io.rong.push.pushconfig;

import io.rong.push.PushType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Only Xiaomi, Huawei, vivo and OPPO can be enabled; RongCloud's builder also offers other
 * vendors, such as Meizu and FCM.
 */
public class PushConfig {

    private final Map<PushType, String[]> enabled;

    private PushConfig(Map<PushType, String[]> enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        private final Map<PushType, String[]> enabled = new EnumMap<>(PushType.class);

        public Builder enableMiPush(String appId, String appKey) {
            enabled.put(PushType.XIAOMI, new String[]{appId, appKey});
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            return set(PushType.HUAWEI, enable);
        }

        public Builder enableVivoPush(boolean enable) {
            return set(PushType.VIVO, enable);
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            enabled.put(PushType.OPPO, new String[]{appKey, appSecret});
            return this;
        }

        private Builder set(PushType type, boolean enable) {
            if (enable) {
                enabled.put(type, new String[0]);
            } else {
                enabled.remove(type);
            }
            return this;
        }

        public PushConfig build() {
            return new PushConfig(new EnumMap<>(enabled));
        }
    }
}

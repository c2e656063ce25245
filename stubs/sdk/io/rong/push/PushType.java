// Stand-in for RongCloud push's PushType: the channel a push notification came through.
package io.rong.push;

public enum PushType {
    RONG, XIAOMI, HUAWEI, VIVO, OPPO
}

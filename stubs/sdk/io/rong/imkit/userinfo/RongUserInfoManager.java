// Stand-in for RongCloud IMKit's RongUserInfoManager: a cache of users' info. A user not cached yet answers
// null at once, while the app's provider is asked on a worker thread; its answer is cached for later calls.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    private final Set<String> asking = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-user-info");
        t.setDaemon(true);
        return t;
    });
    private UserDataProvider.UserInfoProvider provider;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(UserDataProvider.UserInfoProvider provider) {
        this.provider = provider;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = cache.get(userId);
        UserDataProvider.UserInfoProvider p = provider;
        if (info == null && p != null && asking.add(userId)) {
            worker.execute(() -> {
                try {
                    UserInfo answer = p.getUserInfo(userId);
                    if (answer != null) {
                        cache.put(userId, answer);
                    }
                } finally {
                    asking.remove(userId);
                }
            });
        }
        return info;
    }
}

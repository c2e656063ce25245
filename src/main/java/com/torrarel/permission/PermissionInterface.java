package com.torrarel.permission;

/**
 * 需要运行时权限的页面实现此接口，配合 PermissionHelper 使用
 */
public interface PermissionInterface {

    /**
     * 要申请的权限
     */
    String[] getPermissions();

    /**
     * 申请权限时用的请求码
     */
    int getPermissionsRequestCode();

    /**
     * 权限全部已授予
     */
    void requestPermissionsSuccess();

    /**
     * 有权限被拒绝
     */
    void requestPermissionsFail();
}

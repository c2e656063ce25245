package com.torrarel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Class description：状态栏主题工具类
 *
 */
public class ThemeStatusUtils {

	/**
	 * 是否有导航栏
	 * 
	 * @param context
	 * @return true or false
	 */
	public static boolean isHaveNavigationBar(Context context) {
		// The answer starts from the config_showNavigationBar resource; the qemu.hw.mainkeys system
		// property, read by reflection, overrides it: "1" gives false, "0" gives true, and any other
		// value or a reflection failure keeps the resource value.
		boolean isHaveNavigationBar = false;

		Resources resources = context.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			isHaveNavigationBar = resources.getBoolean(id);
		}

		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", new Class[] { String.class });
			String navBarOverride = (String) m.invoke(systemPropertiesClass, new Object[] { "qemu.hw.mainkeys" });
			// qemu.hw.mainkeys 为 "1" 或 "0" 时覆盖系统配置
			if ("1".equals(navBarOverride)) {
				isHaveNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				isHaveNavigationBar = true;
			}
		} catch (Exception e) {
			// Reflection errors are logged, and the resource value is returned.
			Log.w("TAG", e);
		}

		return isHaveNavigationBar;
	}

}

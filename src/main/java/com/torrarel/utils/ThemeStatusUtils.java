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
		// The answer depends only on the qemu.hw.mainkeys system property, read by reflection. "1"
		// gives false, "0" gives true, and any other value or a reflection failure leaves false.
		boolean isHaveNavigationBar = false;

		Resources resources = context.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			resources.getBoolean(id);
		}

		try {
			@SuppressWarnings("rawtypes")
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", new Class[] { String.class });
			String navBarOverride = (String) m.invoke(systemPropertiesClass, new Object[] { "qemu.hw.mainkeys" });
			// 只有 qemu.hw.mainkeys 为 "0" 时才认为有导航栏
			if ("1".equals(navBarOverride)) {
				isHaveNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				isHaveNavigationBar = true;
			}
		} catch (Exception e) {
			// Reflection errors are logged, and false is returned.
			Log.w("TAG", e);
		}

		return isHaveNavigationBar;
	}

}

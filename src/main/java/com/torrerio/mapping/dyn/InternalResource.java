/*
 * Builds a message from an optional action description and a localized string looked up by key in
 * a ResourceBundle.
 */
package com.torrerio.mapping.dyn;

import java.util.ResourceBundle;

class InternalResource {
	private InternalResource() {
	}

	/**
	 * 获取资源文件中指定的字符串
	 *
	 * @param actionDescription 动作描述
	 * @param keyName           字符串名称
	 * @param basePackagePath   资源文件路径
	 * @return 返回的字符串
	 */

	static String getResourceString(String actionDescription, String keyName, String basePackagePath) {
		String resourceString = "";
		if (actionDescription != null && !actionDescription.trim().equals("")) {
			resourceString = actionDescription.trim() + "\n";
		}

		// Example: description " setX " and a key whose value is "V" give "setX\nV". If the bundle
		// or the key is missing, the result is "setX\n".
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(basePackagePath);
			resourceString = resourceString + bundle.getString(keyName);
		} catch (Exception ex) {
			// 资源缺失时只返回动作描述
		}

		return resourceString;
	}
}

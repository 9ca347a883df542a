/*
 * Joins an optional trimmed notice line and a message looked up by key in a named ResourceBundle
 * into one string.
 */
package com.torrerio.mapping;

import java.util.ResourceBundle;

class StringResources {

	static String loadBundleString(String notice, String message, String bundlePackageName) {
		String message_prefix = "";
		// A blank notice is dropped; for example, notice "Warning" with bundle text "Disk full"
		// yields "Warning\nDisk full".
		if (notice != null && !notice.trim().equals("")) {
			message_prefix = (new StringBuilder()).append(notice.trim())
					.append("\n").toString();
		}
		try {
			message_prefix = (new StringBuilder())
					.append(message_prefix).append(ResourceBundle.getBundle(
							bundlePackageName).getString(message)).toString();
		} catch (Exception exception) {
			// Missing bundle or key: only the prefix is returned
		}
		return message_prefix;
	}

}

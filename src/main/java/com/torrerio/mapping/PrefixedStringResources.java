/*
 * Builds a message from an optional prefix line followed by a string read by key from a named
 * ResourceBundle.
 */
package com.torrerio.mapping;

import java.util.ResourceBundle;

class PrefixedStringResources {

	static String loadPrefixedString(String prefix, String key, String baseName) {
		String result = "";
		// A null or blank prefix adds nothing; otherwise it is trimmed and followed by a newline,
		// so "  Note " becomes "Note\n" ahead of the bundle text.
		if (prefix != null && !prefix.trim().equals("")) {
			result = (new StringBuilder()).append(prefix.trim())
					.append("\n").toString();
		}
		try {
			result = (new StringBuilder()).append(result).append(
					ResourceBundle.getBundle(baseName).getString(key))
					.toString();
		} catch (Exception exception) {
			// Missing bundle or key: only the prefix is returned
		}
		return result;

	}

	/**
	 * Gives the same result as loadPrefixedString for the same arguments.
	 */
	static String getPrefixedString(String prefix, String key, String baseName) {
		return loadPrefixedString(prefix, key, baseName);
	}

}

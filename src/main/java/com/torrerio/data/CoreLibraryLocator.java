/*
 * Keeps one identifier string in a file named core.so, in both the app's private config directory
 * and a fixed external-storage directory, and caches its text in a static field. getCoreContent
 * copies whichever copy exists to the other side, and writes a fresh value when neither exists.
 * copyFile, readFileAsString and writeRandomUuid are its file helpers.
 */
package com.torrerio.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

class CoreLibraryLocator {

	private static String configDir = "";
	/**
	 * Null until a read succeeds, so a failed read leaves the next call to redo the whole sync.
	 */
	private static String coreContent;
	private final static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String externalConfigDir = externalStorageDir + "/Android/data/" + "com.config.supermap.runtime" + "/config/";

	/**
	 * Keeps the internal and external copies of core.so in sync, creating a
	 * new random UUID file when neither exists, and returns its content.
	 */
	public static synchronized String getCoreContent(Context context) {
		if (null != coreContent) {
			return coreContent;
		}
		configDir = context.getFilesDir().getAbsolutePath() + "/config/";
		File coreFile = new File(configDir, "core.so");
		boolean isInnerExist = coreFile.exists();
		File externalcoreFile = new File(externalConfigDir, "core.so");
		boolean isExternalExist = externalcoreFile.exists();
		
		if (isExternalExist && isInnerExist) {
			try {
				coreContent = readFileAsString(coreFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// When only one copy exists it is copied over the missing side, so the internal file holds
		// the value that is read below.
		if (isExternalExist && !isInnerExist) {
			copyFile(externalcoreFile, coreFile);
		}
		if (!isExternalExist && isInnerExist) {
    		copyFile(coreFile, externalcoreFile);
		}

		// With no copy anywhere, a random 36-character UUID string is written internally and then
		// mirrored outward.
		if (!isExternalExist && !isInnerExist) {
			try {
				writeRandomUuid(coreFile);
				copyFile(coreFile, externalcoreFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Every branch ends by reading the internal file, so the returned text is always the
		// internal copy's.
		try {
			coreContent = readFileAsString(coreFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return coreContent;
	}

	/**
	 * Replaces targetFile with a byte copy of sourceFile in 1024-byte chunks, creating missing
	 * parent folders first; returns false instead of throwing when any step fails.
	 */
	public static boolean copyFile(File sourceFile, File targetFile) {
		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}
		if (targetFile.exists()) {
			targetFile.delete();
		}
		try {
			FileInputStream input = new FileInputStream(sourceFile);

			FileOutputStream output = new FileOutputStream(targetFile);

			byte[] b = new byte[1024];
			int len;
			while ((len = input.read(b)) > 0) {
				output.write(b, 0, len);
			}
			output.flush();
			output.close();
			input.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Reads the whole file into one buffer sized from its length and decodes it with the platform
	 * default charset.
	 */
	public static String readFileAsString(File file) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		byte[] buffer = new byte[(int) raf.length()];
		raf.readFully(buffer);
		raf.close();
		return new String(buffer);
	}

	private static void writeRandomUuid(File file) throws IOException {
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		FileOutputStream outputStream = new FileOutputStream(file);
		outputStream.write(UUID.randomUUID().toString().getBytes());
		outputStream.close();
	}
}

/*
 * Extracts every file and directory entry of a zip archive under an output folder, skipping
 * entries whose canonical path would land outside it; I/O errors are only printed.
 */
package com.torrerio.data;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipUtil {
	public static void unZipFolder(String zipFileString, String outPutFile) {
		Log.v("XZip", "UnZipFolder(String, String)");
		try {
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(
					zipFileString));
			ZipEntry zipEntry;
			String szName = "";
			File baseDir = new File(outPutFile + File.separator);
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					File folder = new File(outPutFile + File.separator + szName);
					// Entries such as "../x" resolve outside baseDir and are skipped without
					// stopping the extraction.
					if (!isInsideFolder(baseDir, folder)) {
						continue;
					}
					folder.mkdirs();
				} else {
					File file = new File(outPutFile + File.separator + szName);
					if (!isInsideFolder(baseDir, file)) {
						continue;
					}
					file.getParentFile().mkdirs();
					// An existing file at the entry's path is replaced; inZip.read returns -1 at
					// the end of the current entry, not at the end of the archive.
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();

					FileOutputStream out = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					while ((len = inZip.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
			inZip.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideFolder(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator keeps a sibling such as /out2 from matching the base /out by
		// plain prefix.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
}

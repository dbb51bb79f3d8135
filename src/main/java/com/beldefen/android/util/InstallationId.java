/*
 * Gives the installation a stable random id. On first use, a random UUID is written to a file
 * named INSTALLATION in the app's private files directory, and later calls, even after a restart,
 * read it back. The value is cached in a static field under the class lock, with hyphens turned
 * into underscores.
 */
package com.beldefen.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 
 * app安装id
 */
public class InstallationId {
	private static String cachedId = null;

	public synchronized static String getInstallationId(Context context) {
		if (cachedId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				cachedId = readFile(installation);
				cachedId = cachedId.replace("-", "_");
			} catch (Exception e) {
				// Any I/O failure becomes an unchecked exception and leaves the cache null, so the
				// next call tries again.
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}

	private static String readFile(File file) throws IOException {
		RandomAccessFile f = new RandomAccessFile(file, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation)
			throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}

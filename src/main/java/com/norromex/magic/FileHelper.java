/*
 * Static file and HTTP helpers built on one copy loop. Each public method opens its own streams
 * and closes them itself, because copy leaves closing to its callers. Output paths pass through
 * Const.checkPath before a FileOutputStream is opened.
 */
package com.norromex.magic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Text files are read and written as UTF-8.
 */
public class FileHelper {

	/**
	 * HTTP GET of url into the file at path. False on any failure or a status other than 200.
	 */
	public static boolean download(String url, String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take up to 4 s, and each read may then wait up to 10 s. A timeout is
			// caught and returns false.
			c.setConnectTimeout(4000);
			c.setReadTimeout(10000);
			// A 404 or 500 returns false before any file is opened.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(Const.checkPath(path));
			copy(in, out);
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String readFileAsString(String path) throws IOException {
		// readStreamAsString closes the file stream after reading it.
		return readStreamAsString(new FileInputStream(path));
	}

	public static byte[] readFileAsBytes(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = new FileInputStream(path);
		copy(in, out);
		in.close();
		return out.toByteArray();
	}

	public static String readStreamAsString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		// Decoded as UTF-8 whatever the platform default is.
		return out.toString("UTF-8");
	}

	public static void writeFileAsString(String path, String s) throws IOException {
		OutputStream out = new FileOutputStream(Const.checkPath(path));
		out.write(s.getBytes("UTF-8"));
		out.close();
	}

	public static void copyFile(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(Const.checkPath(to.getPath()));
		copy(in, out);
		in.close();
		out.close();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Reads to the end of the stream in 10 KB chunks and does not close either stream.
		byte[] buffer = new byte[10240];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}

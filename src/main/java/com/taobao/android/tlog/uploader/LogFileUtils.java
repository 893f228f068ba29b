package com.taobao.android.tlog.uploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Prepares log files for upload.
 */
final class LogFileUtils {

    private LogFileUtils() {
    }

    /**
     * Writes a gzip-compressed copy of logFile to target (replacing it) and returns target; returns
     * null when logFile is not a file. A target that is logFile itself is not written: logFile is
     * returned as it is. A failed write deletes the partial target and throws.
     */
    static File prepareFile(File logFile, File target) throws IOException {
        if (!logFile.isFile()) {
            return null;
        }
        if (logFile.getCanonicalFile().equals(target.getCanonicalFile())) {
            return logFile;
        }
        InputStream in = new FileInputStream(logFile);
        try {
            OutputStream out = new GZIPOutputStream(new FileOutputStream(target));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        } finally {
            in.close();
        }
        return target;
    }
}

/*
 * Static file helpers: path normalisation, MIME lookup, and recursive size and cleanup of a
 * directory tree. getFile runs every path through checkPath first, so a "file:" prefixed string
 * and a plain path both become a usable File. getDirSize and clearCache walk the tree the same
 * way: directories recurse, regular files are measured or deleted, and a null or unlistable
 * directory ends that branch.
 */
package com.fennovel.carthings.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class Files {

    /**
     * When the path begins with "file", every "file:" in it is removed; for example
     * "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg". Other paths come back unchanged.
     */
    public static String checkPath(String path) {
        if (path.startsWith("file")) {
            path = path.replace("file:", "");
        }
        return path;
    }

    public static File getFile(String path) {
        return new File(checkPath(path));
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType;
        // Content URIs ask the owning provider through the ContentResolver. Any other scheme falls
        // back to the extension found in the URI string, lower-cased before the MimeTypeMap
        // lookup. Either path may yield null when nothing is known.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }


    /**
     * 获取文件目录总大小
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }

        // listFiles returns null for non-directories and for unreadable ones, which counts as size
        // 0.
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }

        long size = 0;
        for (File child : children) {
            if (child != null && child.isDirectory()) {
                size += getDirSize(child);
            } else if (child != null && child.isFile()) {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 清除目录内的所有文件
     */
    public static void clearCache(File dir) {
        if (dir == null) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }

        // Only regular files are deleted; the directories themselves, including dir, are left in
        // place but emptied.
        for (File child : children) {
            if (child != null && child.isDirectory()) {
                Files.clearCache(child);
            } else if (child != null && child.isFile()) {
                child.delete();
            }
        }
    }
}

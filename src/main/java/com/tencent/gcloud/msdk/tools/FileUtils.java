/*
 * True only for a non-empty path that names an existing regular file, not a directory.
 */
package com.tencent.gcloud.msdk.tools;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String fileName) {
        return !IT.isEmpty(fileName) && new File(fileName).isFile();
    }
}

// Stand-in for the gateway host: its file helpers.
package kd.ebg.receipt.common.utils;

import java.io.File;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        File file = new File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        return file;
    }
}

// Stand-in for the gateway host: where its data folder (system property ebg.home) keeps files.
package kd.ebg.receipt.common.framework.receipt.util;

import java.nio.file.Paths;

public class FileStorageUtil {
    public static String getHomePath() {
        return System.getProperty("ebg.home", "ebg-home");
    }

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        return Paths.get(getHomePath(), "bak", bankVersionId, accNo, date).toString();
    }
}

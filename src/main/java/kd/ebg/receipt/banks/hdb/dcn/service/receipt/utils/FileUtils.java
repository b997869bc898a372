/*
 * Decodes a comma-separated list of decimal byte values and writes the bytes to a file in the
 * given directory. It returns true on a successful write and false after logging an IOException.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class FileUtils {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(FileUtils.class);

    public static boolean convertFile(String fileData, String filePath, String fileName){
        // Each element must parse as a byte in -128..127. A non-numeric or out-of-range value
        // throws NumberFormatException, which the catch below does not handle.
        String[] dataArr = fileData.split(",");
        byte[] tmp = new byte[dataArr.length];
        for(int i = 0; i < dataArr.length; i++) {
            tmp[i] = Byte.parseByte(dataArr[i]);
        }

        try (
                FileOutputStream fio = new FileOutputStream(
                        FileCommonUtils.getFileByPath(filePath+File.separator+fileName))
        ){
            fio.write(tmp);
            return true;
        } catch (IOException e) {
            logger.error("genFile error:"+e.getMessage(),e);
            return false;
        }
    }

}

/*
 * Shared string constants for this bank: a version ID, the request path prefix, a file-name
 * separator, and the summary and code suffix used for merged interest receipts.
 */
package kd.ebg.receipt.banks.hdb.dcn.constants;

import kd.bos.dataentity.resource.ResManager;

public interface HDB_DCN_Constants {
    String BANK_VERSION = "HDB_DCN";
    
    String URI = "/linkbank/";

    String FILE_SPLIT = "_";

    /**
     * 合并利息下载的文件名即摘要
     */
    String INTEREST_SUMMARY = ResManager.loadKDString("存款利息", "", "ebg-receipt-banks-hdb-dcn", new Object[0]);
    // 利息Code的后缀
    String INTEREST_SUFFIX = "_interest";
}

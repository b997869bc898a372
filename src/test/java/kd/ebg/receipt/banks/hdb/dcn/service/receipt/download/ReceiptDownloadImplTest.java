/*
 * Checks that ReceiptDownloadImpl accepts only tasks in DOWNLOADING state and that, for such a
 * task, doBiz returns the records already saved under the task ID through
 * DownloadListDetailService. One record saved for task 5 must come back with its file name
 * unchanged.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import kd.ebg.receipt.banks.hdb.dcn.BankTestBase;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;

class ReceiptDownloadImplTest extends BankTestBase {

    @Test
    void handsBackTheSavedRecordsOfADownloadingTask() {
        DownloadListDetail saved = new DownloadListDetail();
        saved.setRefId(5);
        saved.setFileName("6230001_20261215_S001_1.pdf");
        // The record is saved under ID 5, the task ID carried by every request that task() builds,
        // and the assertions below expect doBiz to return it.
        SpringContextUtil.getBean(DownloadListDetailService.class).save(5, Collections.singletonList(saved));

        ReceiptDownloadImpl download = new ReceiptDownloadImpl();
        BankReceiptHandleRequest request = task(TaskStatus.DOWNLOADING);
        // Only the status decides the match: DOWNLOADING, id 2, is accepted and PROCESSING, id 1,
        // is refused.
        assertTrue(download.match(request));
        assertFalse(download.match(task(TaskStatus.PROCESSING)));

        List<DownloadListDetail> records = download.doBiz(request).getData();
        assertEquals(1, records.size());
        assertEquals("6230001_20261215_S001_1.pdf", records.get(0).getFileName());
    }

    /**
     * Builds task 5 for account 6230001 on 2026-12-15, bank version HDB_DCN and currency CNY. Only
     * the status differs between calls.
     */
    private static BankReceiptHandleRequest task(TaskStatus status) {
        return new BankReceiptHandleRequest(5, status.getId(), "6230001", LocalDate.of(2026, 12, 15), "HDB_DCN", "t", "CNY");
    }
}

/*
 * Runs BankReceiptFetchImpl for a PROCESSING task against the bank fixture and a detail file under
 * home. Each stored detail must give one record, and its bank file must be copied into the backup
 * folder under a name built from account, day and receipt numbers. A repeated detail gets a _0000
 * suffix, so it does not overwrite the first copy. A detail with empty summons numbers is served
 * from interest.pdf and named after its flow number. After the records are saved as uploaded, a
 * second run must return the same names without restoring a deleted copy.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.fetch;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.receipt.banks.hdb.dcn.BankTestBase;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.Test;

class BankReceiptFetchImplTest extends BankTestBase {

    /**
     * summonsNo S001 and summonsInNo 1 match the bank file S001_1.pdf, which the test places for
     * this detail.
     */
    private static final String ORDINARY = "{\"transDate\":\"20261215\",\"summonsNo\":\"S001\",\"summonsInNo\":\"1\","
            + "\"transFlowNo\":\"F1\",\"summaryName\":\"转账\"}";

    /**
     * Both summons numbers are empty. The test expects this detail to be served from interest.pdf,
     * named after transFlowNo F9, and given receipt JSON with summonsNo F9 and summonsInNo
     * interest.
     */
    private static final String INTEREST = "{\"transDate\":\"20261215\",\"summonsNo\":\"\",\"summonsInNo\":\"\","
            + "\"transFlowNo\":\"F9\",\"summaryName\":\"存款利息\"}";

    @Test
    void writesOneReceiptPerDetailThenReusesTheUploadedRecords() throws Exception {
        byte[] receipt = bankFile("6230001", "20261215", "S001_1.pdf");
        byte[] interest = bankFile("6230001", "20261215", "interest.pdf");
        // This is the path FetchDataUtils builds from the home path, the account and the basic ISO
        // date, so the fetch reads these details.
        Path details = Files.createDirectories(home.resolve("detail/6230001")).resolve("20261215.json");
        // The ordinary detail appears twice, followed by the interest detail, which gives three
        // details and three expected records.
        Files.write(details, ("[" + ORDINARY + "," + ORDINARY + "," + INTEREST + "]").getBytes(StandardCharsets.UTF_8));
        BankReceiptHandleRequest request = task(TaskStatus.PROCESSING);
        BankReceiptFetchImpl fetch = new BankReceiptFetchImpl();
        assertTrue(fetch.match(request));
        assertFalse(fetch.match(task(TaskStatus.DOWNLOADING)));

        List<DownloadListDetail> records = fetch.doBiz(request).getData();

        // The second S001/1 detail gets _0000 before the extension, and the interest record is
        // named from account, day and flow number F9.
        List<String> expected = Arrays.asList("6230001_20261215_S001_1.pdf", "6230001_20261215_S001_1_0000.pdf",
                "6230001_20261215_F9.pdf");
        assertEquals(expected, fileNames(records));
        // The backup folder sits under home and is split by bank version HDB_DCN, account and the
        // ISO date 2026-12-15.
        Path folder = home.resolve("bak/HDB_DCN/6230001/2026-12-15");
        assertArrayEquals(receipt, Files.readAllBytes(folder.resolve(expected.get(0))));
        assertArrayEquals(receipt, Files.readAllBytes(folder.resolve(expected.get(1))));
        assertArrayEquals(interest, Files.readAllBytes(folder.resolve(expected.get(2))));
        JSONObject interestJson = JSONObject.parseObject(records.get(2).getReceiptJson());
        assertEquals("F9", interestJson.getString("summonsNo"));
        assertEquals("interest", interestJson.getString("summonsInNo"));

        // Every record is marked uploaded and saved under task 3, which sets up the records the
        // second run is expected to reuse.
        for (DownloadListDetail record : records) {
            record.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        }
        SpringContextUtil.getBean(DownloadListDetailService.class).save(3, records);
        // The bank's S001_1.pdf and its first backup copy are removed, so a second run that
        // downloaded or copied again would either fail or recreate the copy.
        Files.delete(bankData.resolve("6230001/20261215/S001_1.pdf"));
        Files.delete(folder.resolve(expected.get(0)));

        // The same three names come back and the deleted copy stays absent, which shows the second
        // run answered from the saved, uploaded records.
        assertEquals(expected, fileNames(new BankReceiptFetchImpl().doBiz(request).getData()));
        assertFalse(Files.exists(folder.resolve(expected.get(0))));
    }

    /**
     * Builds task 3 for account 6230001 on 2026-12-15, bank version HDB_DCN and currency CNY. Only
     * the status differs between calls.
     */
    private static BankReceiptHandleRequest task(TaskStatus status) {
        return new BankReceiptHandleRequest(3, status.getId(), "6230001", LocalDate.of(2026, 12, 15), "HDB_DCN", "t", "CNY");
    }

    /**
     * The names are kept in record order, so comparing them against the expected list also checks
     * the order of the records.
     */
    private static List<String> fileNames(List<DownloadListDetail> records) {
        List<String> names = new ArrayList<>();
        for (DownloadListDetail record : records) {
            names.add(record.getFileName());
        }
        return names;
    }
}

/*
 * Tests three rules of the receipt API helpers, with the bank fixture and temporary folders of
 * BankTestBase. A Signature must reject an empty reply and a reply whose head result is 1. The
 * interest request must take its begin and end dates from the params map independently, using the
 * transaction date for whichever one is missing. FileUtils.convertFile must return false rather
 * than throw when it cannot write its file.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.api;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.banks.hdb.dcn.BankTestBase;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils.FileUtils;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;

import org.junit.jupiter.api.Test;

class ApiRulesTest extends BankTestBase {

    @Test
    void signatureRefusesAnEmptyReplyAndAFailedResult() {
        Signature signature = new Signature("LB00020");
        assertThrows(EBServiceException.class, () -> signature.parse(null, ""));
        assertThrows(EBServiceException.class, () -> signature.parse(null,
                "<message><head><result>1</result></head><body><sign>x</sign></body></message>"));
    }

    @Test
    void interestDatesComeFromTheParamsEachOnItsOwn() {
        BankReceiptRequest request = BankReceiptRequest.builder()
                .accNo("6230001").transDate(LocalDate.of(2026, 12, 15)).build();
        Map<String, Object> params = new HashMap<>();
        params.put("beginDate", "20261201");
        request.setParamsMap(params);
        String packed = new InterestReceiptDownloadImpl().pack(request);
        // Only beginDate is given here, so endDate falls back to the transaction date 2026-12-15,
        // which appears as 20261215.
        assertTrue(packed.contains("<beginDate>20261201</beginDate><endDate>20261215</endDate>"), packed);

        // The request keeps the same map object that setParamsMap received, so clearing and
        // refilling this map changes what the next pack reads. Now only endDate is given, and
        // beginDate falls back to 20261215.
        params.clear();
        params.put("endDate", "20261231");
        packed = new InterestReceiptDownloadImpl().pack(request);
        assertTrue(packed.contains("<beginDate>20261215</beginDate><endDate>20261231</endDate>"), packed);
    }

    @Test
    void convertFileAnswersFalseWhenTheFileCannotBeWritten() throws Exception {
        // A regular file stands where a folder is expected, so writing a.pdf inside it cannot
        // succeed.
        String notAFolder = Files.createFile(tempDir.resolve("plain-file")).toString();
        assertFalse(FileUtils.convertFile("1,-2,3", notAFolder, "a.pdf"));
    }
}

/*
 * Lists the receipts of one account and day through the bank fixture. Two PDFs placed in the day
 * folder of account 6230001 come back as two DetailInfo rows whose JSON carries the summons number
 * and day; for example, S002_1.pdf gives summonsNo S002 and transDate 20261215. For account 999,
 * which the fixture does not know, doBiz must throw, and the exception must carry the bank's error
 * code and text.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.receipt.banks.hdb.dcn.BankTestBase;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.model.DetailInfo;

import org.junit.jupiter.api.Test;

class GetReceiptListImplTest extends BankTestBase {

    private static final LocalDate DAY = LocalDate.of(2026, 12, 15);

    @Test
    void listsOneJsonRowPerReceiptAndRaisesTheBankError() throws Exception {
        bankFile("6230001", "20261215", "S001_1.pdf");
        bankFile("6230001", "20261215", "S002_1.pdf");

        List<?> rows = (List<?>) new GetReceiptListImpl()
                .doBiz(BankReceiptRequest.builder().accNo("6230001").transDate(DAY).build()).getData();

        assertEquals(2, rows.size());
        // rows.get(1) is expected to be S002, so the test relies on the rows following file order,
        // S001 then S002.
        JSONObject second = JSONObject.parseObject(((DetailInfo) rows.get(1)).getJson());
        assertEquals("S002", second.getString("summonsNo"));
        assertEquals("20261215", second.getString("transDate"));

        EBServiceException error = assertThrows(EBServiceException.class, () -> new GetReceiptListImpl()
                .doBiz(BankReceiptRequest.builder().accNo("999").transDate(DAY).build()));
        // The message must contain both the bank's code 9999 and its text, not just a generic
        // failure.
        assertTrue(error.getMessage().contains("9999"), error.getMessage());
        assertTrue(error.getMessage().contains("unknown account 999"), error.getMessage());
    }
}

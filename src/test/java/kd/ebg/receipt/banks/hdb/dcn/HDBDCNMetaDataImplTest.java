/*
 * Checks that HDBDCNMetaDataImpl, once both init steps have run, reports version ID HDB_DCN,
 * exactly two login extra fields with CORP_NO first and OP_NO second, three service classes in a
 * fixed order, and a property config that carries the same version ID.
 */
package kd.ebg.receipt.banks.hdb.dcn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import kd.ebg.receipt.banks.hdb.dcn.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

import org.junit.jupiter.api.Test;

class HDBDCNMetaDataImplTest {

    @Test
    void registersTheBankVersionWithItsLoginFieldsServicesAndPropertyConfig() {
        HDBDCNMetaDataImpl metaData = new HDBDCNMetaDataImpl();
        // Both init calls run before any getter is read, so the assertions see the object as built
        // by the two steps together.
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("HDB_DCN", metaData.getBankVersionID());
        assertEquals(HDBDCNMetaDataImpl.CORP_NO, metaData.getBankLoginExtraConfig().get(0).getKey());
        assertEquals(HDBDCNMetaDataImpl.OP_NO, metaData.getBankLoginExtraConfig().get(1).getKey());
        assertEquals(2, metaData.getBankLoginExtraConfig().size());
        // The comparison is between lists, so the order of the service classes is checked as well
        // as which classes appear.
        assertEquals(Arrays.asList(FileReceiptImpl.class, BankReceiptFetchImpl.class, ReceiptDownloadImpl.class),
                metaData.getBizImplClasses());
        assertEquals(metaData.getBankVersionID(), metaData.getPropertyConfig().getBankVersionID());
    }
}

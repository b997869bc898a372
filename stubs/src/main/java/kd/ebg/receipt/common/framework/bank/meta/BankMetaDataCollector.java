// Stand-in for the gateway host: what the host calls to fill a bank version's metadata.
package kd.ebg.receipt.common.framework.bank.meta;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();
}

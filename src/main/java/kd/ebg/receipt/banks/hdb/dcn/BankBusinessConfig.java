/*
 * Supplies the bank property configuration for this bank version: it declares no configurable
 * property items and reports its version ID from the BANK_VERSION value in the shared constants
 * interface.
 */
package kd.ebg.receipt.banks.hdb.dcn;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.receipt.banks.hdb.dcn.constants.HDB_DCN_Constants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return Lists.newArrayList();
    }

    @Override
    public String getBankVersionID() {
        return HDB_DCN_Constants.BANK_VERSION;
    }
}

/*
 * Registers this bank's receipt integration with the framework: base communication settings,
 * display metadata, two extra login fields, the business service classes to load and the property
 * config. The framework calls baseConfigInit and metaDataInit to fill the template's fields. It
 * then queries the other overrides to decide what to offer and which implementations to wire in.
 */
package kd.ebg.receipt.banks.hdb.dcn;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.hdb.dcn.constants.HDB_DCN_Constants;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.fetch.BankReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class HDBDCNMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Key under which the customer-number login field is registered in getBankLoginExtraConfig.
     */
    public static String CORP_NO = "corp_no";// 客户号

    /**
     * Key under which the operator-number login field is registered alongside CORP_NO.
     */
    public static String OP_NO = "op_no";// 操作员编号

    @Override
    public void baseConfigInit() {
        // Requests go over HTTP with UTF-8 encoding, and the timeout value is handed to the
        // template as it stands.
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("UTF-8");

    }

    @Override
    public void metaDataInit() {
        this.setBankName(ResManager.loadKDString("邯郸银行", "HDBDCNMetaDataImpl_0", "ebg-receipt-banks-hdb-dcn", new Object[0]));
        this.setBankVersionID(HDB_DCN_Constants.BANK_VERSION);
        this.setBankShortName("HDB");
        this.setBankVersionName(ResManager.loadKDString("邯郸银行直联系统", "HDBDCNMetaDataImpl_1", "ebg-receipt-banks-hdb-dcn", new Object[0]));
        this.setDescription(ResManager.loadKDString("邯郸银行", "HDBDCNMetaDataImpl_0", "ebg-receipt-banks-hdb-dcn", new Object[0]));
        // An empty list, because no key names are declared for this bank.
        this.setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        List<BankLoginConfig> bankLoginConfigs = Lists.newArrayList();
        // Both extra fields use an empty default and pass false for the two flags, and the list
        // keeps them in the order they are added here.
        bankLoginConfigs.add(BankLoginConfigUtil.getMlBankLoginConfig(CORP_NO,
                new MultiLangEnumBridge(
                        ResManager.loadKDString("客户号", "HDBDCNMetaDataImpl_2", "ebg-receipt-banks-hdb-dcn", new Object[0]),
                        "HDBDCNMetaDataImpl_2", "ebg-receipt-banks-hdb-dcn"), "", false, false));
        bankLoginConfigs.add(BankLoginConfigUtil.getMlBankLoginConfig(OP_NO,
                new MultiLangEnumBridge(
                        ResManager.loadKDString("操作员编号", "HDBDCNMetaDataImpl_3", "ebg-receipt-banks-hdb-dcn", new Object[0]),
                        "HDBDCNMetaDataImpl_3", "ebg-receipt-banks-hdb-dcn"), "", false, false));

        return bankLoginConfigs;
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // File receipt query, bank receipt fetch and receipt download are the service
        // implementations the framework is given for this bank.
        return Lists.newArrayList(FileReceiptImpl.class, BankReceiptFetchImpl.class, ReceiptDownloadImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public boolean showAchieveWay() {
        return false;
    }

    @Override
    public boolean isSupportTodayReceipt() {
        // Declares that receipts dated today can be requested.
        return true;
    }
}

/*
 * Sends an already-built request string to a signing endpoint and returns the signature taken from
 * the reply. The transaction code given to the constructor only selects the URI. The request
 * string is passed through untouched, and the Content-Type header marks the call as a signing
 * request. parse requires head/result to be 0 before it reads body/sign.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hdb.dcn.constants.HDB_DCN_Constants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;

import org.jdom2.Element;

/**
 * 签名通用类
 */
public class Signature extends AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Path segment of the signing endpoint, inserted as /linkbank/{transCode}.do.
     */
    private String transCode;

    public Signature(String transCode) {
        this.transCode = transCode;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // No packing happens here: the caller's request string is sent exactly as given.
        return bankReceiptRequest.getRequestStr();
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String signed) {
        // A null or empty reply is rejected before any XML parsing is attempted.
        if (EBGStringUtils.isEmpty(signed)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("银行响应数据中的'签名'为空，请确认签名过程是否正常。",
                    "Signature_1", "ebg-receipt-banks-hdb-dcn", new Object[0]));
        }

        // 解析签名结果
        Element root = JDomUtils.string2Root(signed, RequestContextUtils.getCharset());
        Element head = JDomUtils.getChildElement(root, "head");
        String result = JDomUtils.getChildText(head, "result");
        // The comparison ignores case and treats a missing result as a failure.
        if (!"0".equalsIgnoreCase(result)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败。",
                    "Signature_2", "ebg-receipt-banks-hdb-dcn", new Object[0]));
        }

        // The sign text of the inner body element becomes the success payload.
        Element body = JDomUtils.getChildElement(root, "body");
        String signResult = JDomUtils.getChildText(body, "sign");
        return BankReceiptResponseEB.success(signResult);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder url = new StringBuilder();
        url.append(HDB_DCN_Constants.URI);
        url.append(this.transCode);
        url.append(".do");
        factory.setUri(url.toString());
        factory.setHttpHeader("Content-Type", "CFCA_SIGN/1.0");
    }
}

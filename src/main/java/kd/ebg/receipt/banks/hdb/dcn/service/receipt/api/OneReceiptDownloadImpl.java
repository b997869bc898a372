/*
 * Downloads a single electronic receipt identified by the bank's flow-number fields and returns
 * the bank's fileData text. The request names the account and a one-day range taken from the
 * transaction date. It also carries summonsNo, summonsInNo and transDate from the request
 * parameters. pack signs the serialized request and stores the signature in the running
 * parameters, and configFactory reads it into the signature header, so the two must run in that
 * order.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.api;

import java.time.format.DateTimeFormatter;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.hdb.dcn.constants.HDB_DCN_Constants;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils.Packer;
import kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils.SignUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.utils.ShowTipUtil;

import org.jdom2.Element;

public class OneReceiptDownloadImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Used in the signature and in the endpoint path /linkbank/LB00021.do.
        return "LB00021";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联电子回单下载。", "OneReceiptDownloadImpl_0", "ebg-receipt-banks-hdb-dcn", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        Element rootElement = Packer.packCommHeader();
        Element body = JDomUtils.addChild(rootElement, "body");

        // 查询日期
        String queryDate = bankReceiptRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        JDomUtils.addChild(body, "accNo", bankReceiptRequest.getAccNo());
        // Both bounds are the same yyyyMMdd day, as in the list query.
        JDomUtils.addChild(body, "beginDate", queryDate);
        JDomUtils.addChild(body, "endDate", queryDate);

        // 银行的流水号
        Element iElectronicReceiptFlowNoList = JDomUtils.addChild(body, "iElectronicReceiptFlowNoList");
        // The params map must be non-null here because it is read without a check. Its three
        // values are cast to String, and the transDate entry is sent as given, separately from the
        // formatted date range above.
        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        JDomUtils.addChild(iElectronicReceiptFlowNoList, "summonsNo", (String) paramsMap.get("summonsNo"));
        JDomUtils.addChild(iElectronicReceiptFlowNoList, "summonsInNo", (String) paramsMap.get("summonsInNo"));
        JDomUtils.addChild(iElectronicReceiptFlowNoList, "transDate", (String) paramsMap.get("transDate"));

        // 签名
        String bodyStr = JDomUtils.root2StringNoIndentLineNoSeparator(rootElement, RequestContextUtils.getCharset());
        String sign = SignUtils.sign(bodyStr, getBizCode());
        RequestContextUtils.setRunningParam("sign", sign);

        return bodyStr;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String rspStr) {
        Element element = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element body = element.getChild("body");

        // 0表示成功
        String errorCode = body.getChildTextTrim("errorCode");
        String errorMsg = body.getChildTextTrim("errorMsg");

        // Any errorCode other than 0, including a missing one, is raised as a service exception
        // with the bank's code and message.
        if (!"0".equals(errorCode)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(errorCode, errorMsg));
        }

        // The trimmed fileData text is passed back unchanged.
        String fileData = body.getChildTextTrim("fileData");
        return BankReceiptResponseEB.success(fileData);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder url = new StringBuilder();
        url.append(HDB_DCN_Constants.URI);
        url.append(getBizCode());
        url.append(".do");
        factory.setUri(url.toString());
        factory.setHttpHeader("signature", RequestContextUtils.getRunningParam("sign"));
    }
}

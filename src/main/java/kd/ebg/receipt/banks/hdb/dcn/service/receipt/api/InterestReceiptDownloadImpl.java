/*
 * Downloads the interest receipt file for one account over a date range and returns the bank's
 * fileData text. The range defaults to the request's transaction date but can be overridden
 * through the beginDate and endDate entries of the request parameters. As in the other calls, pack
 * signs the serialized request and leaves the signature in the running parameters. configFactory
 * then sends that signature as the signature header.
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

public class InterestReceiptDownloadImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "LB00024";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联利息回单下载PDF。", "InterestReceiptDownloadImpl_0", "ebg-receipt-banks-hdb-dcn", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        Element rootElement = Packer.packCommHeader();
        Element body = JDomUtils.addChild(rootElement, "body");
        // Unlike the list and single-receipt calls, the account and dates are nested under a
        // linkReqList element inside body.
        Element linkReqList = JDomUtils.addChild(body, "linkReqList");

        // 查询账号
        JDomUtils.addChild(linkReqList, "accNo", bankReceiptRequest.getAccNo());

        // 默认查询交易日期
        String queryDate = bankReceiptRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        Map<String, Object> paramsMap = bankReceiptRequest.getParamsMap();
        // Each bound is chosen on its own: with a params map holding only beginDate, the start
        // comes from the map and the end falls back to the transaction date as yyyyMMdd, while a
        // null map uses the transaction date for both. Map values are cast to String and sent
        // without reformatting.
        String startDate = paramsMap != null && paramsMap.containsKey("beginDate") ? (String) paramsMap.get("beginDate") : queryDate;
        String endDate = paramsMap != null && paramsMap.containsKey("endDate") ? (String) paramsMap.get("endDate") : queryDate;
        JDomUtils.addChild(linkReqList, "beginDate", startDate);
        JDomUtils.addChild(linkReqList, "endDate", endDate);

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

        // Only errorCode 0 counts as success; otherwise the bank's code and message are raised as
        // a service exception.
        if (!"0".equals(errorCode)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(errorCode, errorMsg));
        }

        // fileData is returned as trimmed text and is not decoded here.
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

/*
 * Queries the bank for the list of electronic receipts of one account on one transaction date and
 * turns each returned row into a DetailInfo holding JSON. pack builds the XML request, signs it
 * and stores the signature in the running parameters of the request context. configFactory later
 * reads that parameter into the signature header, so pack must run before configFactory within the
 * same request. parse rejects any response whose errorCode is not 0.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.api;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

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
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class GetReceiptListImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Transaction code used both in the signature and in the endpoint path
        // /linkbank/LB00020.do.
        return "LB00020";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直连电子回单列表查询。", "GetReceiptListImpl_0", "ebg-receipt-banks-hdb-dcn", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        Element rootElement = Packer.packCommHeader();
        Element body = JDomUtils.addChild(rootElement, "body");

        // 查询账号
        JDomUtils.addChild(body, "accNo", bankReceiptRequest.getAccNo());

        // 查询交易日期
        String queryDate = bankReceiptRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // beginDate and endDate carry the same yyyyMMdd value, so exactly one day is queried.
        JDomUtils.addChild(body, "beginDate", queryDate);
        JDomUtils.addChild(body, "endDate", queryDate);

        // 签名
        String bodyStr = JDomUtils.root2StringNoIndentLineNoSeparator(rootElement, RequestContextUtils.getCharset());
        // The signature covers the exact string returned below, serialized without indentation or
        // line separators; changing the serialization after signing would make the sent body
        // differ from the signed one.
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

        // A missing errorCode reads as null and also fails this check, so any response without
        // errorCode 0 becomes a service exception carrying the bank's code and message.
        if (!"0".equals(errorCode)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(errorCode, errorMsg));
        }

        List<DetailInfo> lists = new ArrayList<>(16);

        // Every receiptQueryList child of body is one receipt; if there are none, an empty list is
        // still reported as success.
        List<Element> rowList = body.getChildren("receiptQueryList");
        for (int i = 0; i < rowList.size(); i++) {
            Element row = rowList.get(i);
            DetailInfo detailInfo = new DetailInfo();

            // MatchRule converts each row's structured XML to JSON, so the field mapping is done
            // there and not in this class.
            String json = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
            detailInfo.setJson(json);

            lists.add(detailInfo);
        }

        return BankReceiptResponseEB.success(lists);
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

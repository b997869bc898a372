// Stand-in for the gateway host: its template of one call to the bank front-end.
package kd.ebg.receipt.business.receipt.atom;

import java.io.IOException;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    public abstract String pack(BankReceiptRequest bankReceiptRequest);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String response);

    public abstract void configFactory(ConnectionFactory factory);

    public BankReceiptResponseEB doBiz(BankReceiptRequest bankReceiptRequest) {
        String request = pack(bankReceiptRequest);
        FBEMetaDataTemplate metaData = RequestContextUtils.getBankMetaData();
        ConnectionFactory factory = new ConnectionFactory(metaData.getExchangeProtocol(),
                RequestContextUtils.getBankParameterValue("ip"), RequestContextUtils.getBankParameterValue("port"),
                metaData.getCharSet(), metaData.getTimeOut());
        configFactory(factory);
        String response;
        try {
            response = factory.send(request);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("connection to the bank front-end failed: " + e, e);
        }
        return parse(bankReceiptRequest, response);
    }
}

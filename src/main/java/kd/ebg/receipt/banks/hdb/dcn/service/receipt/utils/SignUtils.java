/*
 * Signs a request string by passing it to a Signature handler built for the given transaction
 * code, and returns the response data as the signature string.
 */
package kd.ebg.receipt.banks.hdb.dcn.service.receipt.utils;

import kd.ebg.receipt.banks.hdb.dcn.service.receipt.api.Signature;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public class SignUtils {
    public static String sign(String signStr,String transCode){
        Signature signature = new Signature(transCode);
        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().requestStr(signStr).build();
        BankReceiptResponseEB receiptResponseEB = signature.doBiz(bankReceiptRequest);
        return (String) receiptResponseEB.getData();
    }
}

// Stand-in for the gateway host: the tip shown for a bank's error answer.
package kd.ebg.receipt.business.receipt.utils;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return "bank response error, code: " + code + ", message: " + message;
    }
}

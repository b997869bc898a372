// Stand-in for the gateway host: the per-thread request context of one bank call.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class RequestContextUtils {
    private static final ThreadLocal<FBEMetaDataTemplate> BANK_META_DATA = new ThreadLocal<>();
    private static final ThreadLocal<Map<String, String>> BANK_PARAMETERS = ThreadLocal.withInitial(HashMap::new);
    private static final ThreadLocal<Map<String, String>> RUNNING_PARAMS = ThreadLocal.withInitial(HashMap::new);

    public static void setBankMetaData(FBEMetaDataTemplate metaData) {
        BANK_META_DATA.set(metaData);
    }

    public static FBEMetaDataTemplate getBankMetaData() {
        return BANK_META_DATA.get();
    }

    public static String getCharset() {
        return BANK_META_DATA.get().getCharSet();
    }

    public static void setBankParameters(Map<String, String> bankParameters) {
        BANK_PARAMETERS.set(new HashMap<>(bankParameters));
    }

    public static String getBankParameterValue(String key) {
        return BANK_PARAMETERS.get().get(key);
    }

    public static void setRunningParam(String key, String value) {
        RUNNING_PARAMS.get().put(key, value);
    }

    public static String getRunningParam(String key) {
        return RUNNING_PARAMS.get().get(key);
    }
}

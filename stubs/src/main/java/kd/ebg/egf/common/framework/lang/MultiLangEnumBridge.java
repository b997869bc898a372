// Stand-in for the gateway host: a multi-language description.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String resId, String system) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

// Stand-in for the gateway host: one stored account transaction detail.
package kd.ebg.egf.common.model.detail;

public class DetailInfoOnReceipt {
    private final String jsonMap;

    public DetailInfoOnReceipt(String jsonMap) {
        this.jsonMap = jsonMap;
    }

    public String getJsonMap() {
        return jsonMap;
    }
}

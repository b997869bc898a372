// Stand-in for the gateway host: turns a bank's structured row into detail JSON.
package kd.ebg.receipt.common.framework.match;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element row) {
        JSONObject json = new JSONObject(new LinkedHashMap<String, Object>());
        for (Element field : row.getChildren()) {
            json.put(field.getName(), field.getText());
        }
        return json.toJSONString();
    }
}

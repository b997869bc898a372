// Stand-in for the gateway host: one extra field of the bank login.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String defaultValue;
    private final boolean required;
    private final boolean encrypted;

    public BankLoginConfig(String key, String name, String defaultValue, boolean required, boolean encrypted) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
        this.encrypted = encrypted;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the gateway host: one configurable property of a bank version.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}

// Stand-in for the gateway host: its resource manager, answering the default language's string.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String system, Object... args) {
        return text;
    }
}

// Stand-in for the gateway host: its connection to a bank front-end, on java.net.HttpURLConnection.
package kd.ebg.egf.common.framework.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConnectionFactory {
    private final String protocol;
    private final String ip;
    private final String port;
    private final String charset;
    private final int timeOutSeconds;
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();
    private String uri = "/";

    public ConnectionFactory(String protocol, String ip, String port, String charset, int timeOutSeconds) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.charset = charset;
        this.timeOutSeconds = timeOutSeconds;
        httpHeaders.put("Content-Type", "text/xml; charset=" + charset);
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    public String send(String request) throws IOException {
        URL url = new URL(protocol.toLowerCase() + "://" + ip + ":" + port + uri);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(timeOutSeconds * 1000);
        connection.setReadTimeout(timeOutSeconds * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getBytes(charset));
        }
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
        return new String(response.toByteArray(), charset);
    }
}

// Stand-in for the bank's front-end and signing server: serves LB00020, LB00021 and LB00024 on 127.0.0.1
// from a data folder <data>/<accNo>/<yyyyMMdd>/<summonsNo>_<summonsInNo>.pdf (and interest.pdf).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankStub {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("bank stand-in on port " + server.getAddress().getPort() + ", data " + args[1]);
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/linkbank/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    /**
     * The signature is a Base64 SHA-256 digest of the request body alone, made with no key or
     * certificate, whereas a real signing server signs with a certificate's private key; here the
     * same digest both answers a signing request and is what handle compares with the signature
     * header of a transaction request.
     */
    public static String sign(byte[] body) throws NoSuchAlgorithmException {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body));
    }

    private static void handle(HttpExchange exchange, File data) throws IOException {
        Element reply = new Element("message");
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            String sign = sign(body.toByteArray());
            if ("CFCA_SIGN/1.0".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                reply.addContent(new Element("head").addContent(new Element("result").setText("0")));
                reply.addContent(new Element("body").addContent(new Element("sign").setText(sign)));
            } else {
                String path = exchange.getRequestURI().getPath();
                String code = path.substring("/linkbank/".length(), path.length() - ".do".length());
                Element request = new SAXBuilder().build(new ByteArrayInputStream(body.toByteArray())).getRootElement();
                reply.addContent(answer(code, request, sign.equals(exchange.getRequestHeaders().getFirst("signature")), data));
            }
        } catch (Exception e) {
            reply.removeContent();
            reply.addContent(error("request not understood: " + e));
        }
        byte[] bytes = new XMLOutputter().outputString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element answer(String code, Element request, boolean signed, File data) throws IOException {
        String cstNo = request.getChild("header").getChildText("cstNo");
        if (!signed) {
            return error("signature does not match the request");
        }
        if (cstNo == null || cstNo.isEmpty()) {
            return error("cstNo is empty");
        }
        Element query = request.getChild("body");
        if ("LB00024".equals(code)) {
            query = query.getChild("linkReqList");
        }
        String accNo = query.getChildText("accNo");
        File account = new File(data, accNo);
        if (!account.isDirectory()) {
            return error("unknown account " + accNo);
        }
        String beginDate = query.getChildText("beginDate");
        String endDate = query.getChildText("endDate");
        File[] days = account.listFiles(day -> day.getName().compareTo(beginDate) >= 0 && day.getName().compareTo(endDate) <= 0);
        Arrays.sort(days);
        Element body = success();
        if ("LB00020".equals(code)) {
            for (File day : days) {
                File[] receipts = day.listFiles(file -> file.getName().matches("[^_]+_[^_]+\\.pdf"));
                Arrays.sort(receipts);
                for (File receipt : receipts) {
                    String[] ids = receipt.getName().replace(".pdf", "").split("_");
                    body.addContent(new Element("receiptQueryList")
                            .addContent(new Element("accNo").setText(accNo))
                            .addContent(new Element("transDate").setText(day.getName()))
                            .addContent(new Element("summonsNo").setText(ids[0]))
                            .addContent(new Element("summonsInNo").setText(ids[1])));
                }
            }
            return body;
        }
        File file = null;
        if ("LB00021".equals(code)) {
            Element flow = query.getChild("iElectronicReceiptFlowNoList");
            file = new File(account, flow.getChildText("transDate") + File.separator
                    + flow.getChildText("summonsNo") + "_" + flow.getChildText("summonsInNo") + ".pdf");
        } else if ("LB00024".equals(code)) {
            for (File day : days) {
                file = new File(day, "interest.pdf");
                if (file.isFile()) {
                    break;
                }
            }
        } else {
            return error("unknown transaction code " + code);
        }
        if (file == null || !file.isFile()) {
            return error("no receipt of account " + accNo + " from " + beginDate + " to " + endDate);
        }
        StringBuilder fileData = new StringBuilder();
        for (byte b : Files.readAllBytes(file.toPath())) {
            fileData.append(fileData.length() == 0 ? "" : ",").append(b);
        }
        return body.addContent(new Element("fileData").setText(fileData.toString()));
    }

    private static Element success() {
        return new Element("body").addContent(new Element("errorCode").setText("0"))
                .addContent(new Element("errorMsg").setText("success"));
    }

    private static Element error(String message) {
        return new Element("body").addContent(new Element("errorCode").setText("9999"))
                .addContent(new Element("errorMsg").setText(message));
    }
}

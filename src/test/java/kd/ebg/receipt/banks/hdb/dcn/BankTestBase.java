package kd.ebg.receipt.banks.hdb.dcn;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import stubs.BankStub;
import stubs.Example;

/**
 * Starts the bank stand-in on a free loopback port with a temporary data folder, and sets the
 * request context as the host does.
 */
public abstract class BankTestBase {
    @TempDir
    protected Path tempDir;

    protected Path bankData;

    protected Path home;

    private HttpServer bank;

    @BeforeEach
    void startBank() throws IOException {
        bankData = Files.createDirectories(tempDir.resolve("bank"));
        home = Files.createDirectories(tempDir.resolve("home"));
        bank = BankStub.start(0, bankData.toFile());
        System.setProperty("ebg.home", home.toString());
        System.setProperty("hdb.corp_no", "C001");
        System.setProperty("hdb.op_no", "OP01");
        System.setProperty("hdb.ip", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("hdb.port", String.valueOf(bank.getAddress().getPort()));
        Example.setUpRequestContext();
    }

    @AfterEach
    void stopBank() {
        bank.stop(0);
    }

    /** Puts a file of random bytes in the bank's data folder and returns its bytes. */
    protected byte[] bankFile(String accNo, String day, String name) throws IOException {
        byte[] bytes = new byte[300];
        new Random().nextBytes(bytes);
        Files.write(Files.createDirectories(bankData.resolve(accNo).resolve(day)).resolve(name), bytes);
        return bytes;
    }
}

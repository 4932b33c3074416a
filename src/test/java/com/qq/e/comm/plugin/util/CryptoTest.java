/*
 * Checks the cipher, digest and signature helpers, and the NativeBridge and LogReporter paths.
 * setUp puts a base64-encoded 16-byte key into the system property that gdtadv reads and gives a
 * one-entry configuration; tearDown clears the property so later tests see no key. The round-trip
 * assertions show that each encrypt/decrypt pair undoes the other. The LogReporter test changes a
 * shared singleton, so it first resets it and clears it again when done.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import yaq.gdtadv;

/**
 * Jobs 16 and 3: ciphers, digests and signature checks; the bodies the code-virtualisation stand-in
 * runs for CipherUtil, NativeBridge and LogReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The property holds base64 text, so the 16 raw key bytes are encoded before they are
        // stored.
        System.setProperty(gdtadv.KEY_PROPERTY, Base64.getEncoder().encodeToString("0123456789abcdef".getBytes()));
        Loopback.init(new JSONObject().put("k", "v"));
    }

    @After
    public void tearDown() {
        System.clearProperty(gdtadv.KEY_PROPERTY);
    }

    @Test
    public void cipherUtilEncryptsWithTheConfiguredKey() throws Exception {
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = CipherUtil.encrypt(data);
        // Decoding the ciphertext as ISO-8859-1 maps every byte to a character, so any byte string
        // can be compared with the plain text.
        assertNotEquals(new String(data, StandardCharsets.UTF_8), new String(sealed, StandardCharsets.ISO_8859_1));
        assertArrayEquals(data, CipherUtil.decrypt(sealed));
        // The block pair inverts in this order too: decryptBlock first, then encryptBlock, gives
        // back the input.
        assertArrayEquals(data, CipherUtil.encryptBlock(CipherUtil.decryptBlock(data)));
        assertEquals(32, CipherUtil.digest(data).length);
        // Signing the same bytes twice gives equal results, so sign has no random part, unlike
        // getRandomBytes.
        assertArrayEquals(CipherUtil.sign(data), CipherUtil.sign(data));
        assertEquals(16, CipherUtil.getRandomBytes().length);
        assertArrayEquals(data, NativeBridge.processNativeValueBytes(NativeBridge.processNativeBytes(data)));
    }

    @Test(expected = CipherUtil.EncryptException.class)
    public void withoutKeyTheCipherFails() throws Exception {
        // With the key property removed, encrypt raises EncryptException instead of returning
        // data.
        System.clearProperty(gdtadv.KEY_PROPERTY);
        CipherUtil.encrypt(new byte[1]);
    }

    @Test(expected = CipherUtil.DecryptException.class)
    public void corruptBlockFailsToDecrypt() throws Exception {
        // Three bytes are not a valid block, and encryptBlock reports that with DecryptException.
        CipherUtil.encryptBlock(new byte[3]);
    }

    @Test
    public void hiddenKeysAndAlgorithmsStopTheChecks() throws Exception {
        File file = temp.newFile();
        // Each call ends at its fallback: an empty digest for the file, the input text unchanged
        // for the string digest, an empty RSA result and false from both verify calls.
        assertEquals("", DigestUtils.digestFile(file));
        assertEquals("x", DigestUtils.digestString("x"));
        assertEquals("", RsaUtils.rsaEncryptToBase64("x"));
        assertFalse(SignatureVerifier.getInstance().verify("c2ln", Md5Util.md5("x")));
        assertFalse(SignatureVerifier.getInstance().verifyEncoded("c2ln", "x"));
    }

    @Test
    public void nativeBridgeReadsTheConfiguration() {
        // "k" maps to "v" in the configuration from setUp; queryNativeTextFor returns its
        // argument, and queryNativeText returns the configOrFallback field.
        assertEquals("v", NativeBridge.queryNativeValue("k"));
        assertEquals("t", NativeBridge.queryNativeTextFor("t"));
        assertEquals(NativeBridge.configOrFallback, NativeBridge.queryNativeText());
    }

    @Test
    public void logReporterCountsErrorsOnceStarted() {
        LogReporter reporter = LogReporter.getInstance();
        // Resets the singleton left by earlier tests; a put made before start is dropped, so the
        // size stays 0.
        reporter.enabled = false;
        reporter.clear();
        reporter.put("p1", 3);
        assertEquals(0, reporter.size());

        // After start, p1 put twice counts as one key with count 2, and p2 makes the second key,
        // so the size is 2.
        reporter.start();
        reporter.put("p1", 3);
        reporter.put("p1", 4);
        reporter.put("p2", 5);
        StackTraceElement[] stack = new Throwable().getStackTrace();
        assertEquals(2, reporter.size());
        assertEquals(2, reporter.getCount("p1"));
        // p2, the second key, has index 2, while the absent p3 gives 0.
        assertEquals(2, reporter.indexOfKey("p2"));
        assertEquals(0, reporter.indexOfKey("p3"));
        // p1 is already recorded, so it is not reported again, while the unseen p3 is.
        assertFalse(LogReporter.shouldReportFor(reporter, stack, "p1", 3));
        assertTrue(LogReporter.shouldReportFor(reporter, stack, "p3", 3));
        // The stack was captured inside this class, whose name is the one entry in the filter
        // list.
        assertTrue(LogReporter.shouldReportStackFor(reporter, 3, stack, "p3", new String[]{CryptoTest.class.getName()}, 3));
        reporter.clear();
        assertEquals(0, reporter.size());
    }
}

/*
 * Drives the app's monitoring integrations under Robolectric and checks what they produce: the
 * fields of a custom error report, lifecycle callbacks, StrictMode policies and violations logged
 * under the BizErrorReporter tag, the performance-mode policy swap, log command parsing with an
 * RSA-encrypted reply, the log upload to the local HTTP server, and three developer screens. Each
 * test gets a fresh AppDriver in setUp. tearDown clears the static AuthState.indexInfo, resets
 * both StrictMode policies to LAX and then closes the driver, so global state set by one test is
 * not seen by the next. The private get helper reads the local server's recorded state as text.
 */
package com.cn.bellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.Plugin;
import com.alibaba.ha.protocol.AliHaParam;
import com.cn.jalnenex.IndexBean;
import com.google.gson.Gson;
import com.taobao.android.tlog.protocol.KeyManager;
import com.taobao.android.tlog.protocol.ProtocolManager;
import com.taobao.android.tlog.protocol.model.reply.ReplyBuilder;
import com.taobao.android.tlog.protocol.model.reply.base.ReplyInfo;
import com.taobao.android.tlog.protocol.model2.CommandInfo;
import com.taobao.android.tlog.uploader.OssLogUploader;
import com.taobao.monitor.olympic.plugins.violation.ViolationSubject;
import com.taobao.tao.log.upload.UploaderListener;
import com.taobao.tao.log.upload.UploaderParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import app.common.AppConfig;
import app.perf.policy.PerformanceMode;
import app.perf.policy.PolicyApplier;
import ha.adapter.plugin.PluginFactory;
import ha.lifecycle.LifecycleCallback;
import ha.lifecycle.LifecycleRegistrar;

/** Monitoring libraries (crash reporter, HA plugins, performance policy, log protocol and uploader) and the developer screens. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    /**
     * Created fresh for each test; it owns the launched app and the local server, whose baseUrl
     * and port several tests feed into the code under test.
     */
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // AuthState.indexInfo is static and is read when the error report is built, so clearing it
        // keeps one test's session fields out of the next report.
        AuthState.indexInfo = null;
        // The olympic plugin test installs non-LAX policies on this thread; resetting both stops
        // later tests in the same JVM from being reported as violations.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        driver.close();
    }

    @Test
    public void crashReportCarriesTheConfigAndTheSessionFields() {
        driver.launch();
        // The session is set after launch, yet the report below carries its values, so the report
        // reads AuthState when it is built.
        AuthState.indexInfo = new Gson().fromJson("{\"name\":\"Wang\",\"mobileNumber\":\"13800000001\"}", IndexBean.class);
        Map<String, String> report = AliHaAdapter.getInstance().reportCustomError(new IllegalStateException("boom"));
        assertEquals("YOUR_HA_APP_KEY@android", report.get("appId"));
        assertEquals("first", report.get("channel"));
        assertEquals("Wang", report.get("userName"));
        assertEquals("13800000001", report.get("mobileNumber"));
        // The session's number is reported only under mobileNumber; no phoneNumber key is added
        // beside it.
        assertFalse(report.containsKey("phoneNumber"));
        // The list key is present with an empty string rather than left out.
        assertEquals("", report.get("list"));
        assertTrue(report.get("stack").contains("boom"));
    }

    @Test
    public void crashReporterPluginTracksTheActivitiesTheAppStarts() {
        final List<String> created = new ArrayList<>();
        // A one-element array, so the anonymous callback can change the count; the assertions
        // check the tracker's inForeground flag instead of this count.
        final int[] foreground = {0};
        // The callback is registered before launch, so onActivityCreated sees the first activity,
        // SetupAct, as well as the one the launch ends on.
        LifecycleRegistrar.registerCallback(new LifecycleCallback() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a.getClass().getSimpleName()); }
            public void onActivityDestroyed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onForeground() { foreground[0]++; }
            public void onBackground() { }
        });
        Activity next = driver.launch();
        assertTrue(created.contains("SetupAct"));
        assertTrue(created.contains(next.getClass().getSimpleName()));
        assertTrue(ha.lifecycle.ActivityLifecycleTracker.getInstance().inForeground);
    }

    @Test
    public void olympicPluginSetsTheStrictModePoliciesAndReportsConvertedViolations() throws Exception {
        AliHaParam param = new AliHaParam();
        param.context = AppDriver.app();
        // Starting the olympic plugin installs the StrictMode policies and switches on the
        // activity-leak and main-blocked modes checked below.
        PluginFactory.createPlugin(Plugin.olympic).start(param);
        String thread = StrictMode.getThreadPolicy().toString();
        // The thread policy's text is the failure message, so a failure shows which policy was
        // installed.
        assertTrue(thread, StrictMode.getThreadPolicy() != StrictMode.ThreadPolicy.LAX);
        assertTrue(StrictMode.getVmPolicy() != StrictMode.VmPolicy.LAX);
        assertTrue(PerformanceMode.isActivityLeakEnabled() && PerformanceMode.isMainBlockedEnabled());

        // A violation the thread policy detects is converted and sent to the HA business-error reporter.
        ShadowLog.clear();
        // noteSlowCall makes the thread policy detect a violation; its report arrives
        // asynchronously through the looper.
        StrictMode.noteSlowCall("slow");
        // Runs at most 50 settle passes and stops as soon as a BizErrorReporter entry appears, so
        // slow delivery has time and fast delivery does not wait.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("BizErrorReporter").isEmpty(); i++) AppDriver.settle();
        List<ShadowLog.LogItem> detected = ShadowLog.getLogsForTag("BizErrorReporter");
        // Exactly one entry is expected, so a duplicate report of the same violation fails here.
        assertEquals(1, detected.size());
        assertTrue(detected.get(0).msg, detected.get(0).msg.startsWith("HA_MAIN_THREAD_IO [STACK] HA_MAIN_THREAD_IO"));

        // A StrictMode violation record of this API level goes through the converter for that level.
        Class<?> violation = Class.forName("android.os.strictmode.NetworkViolation");
        // The violation and its ViolationInfo record are built by reflection; the
        // ViolationInfo(Violation, int) constructor is made accessible first and gets 0 as its int
        // argument.
        Object error = violation.getDeclaredConstructor().newInstance();
        java.lang.reflect.Constructor<?> info = Class.forName("android.os.StrictMode$ViolationInfo")
                .getDeclaredConstructor(Class.forName("android.os.strictmode.Violation"), int.class);
        info.setAccessible(true);
        ShadowLog.clear();
        // Handing the record straight to ViolationSubject skips StrictMode's own detection, so
        // this checks only the conversion step; the network violation comes out under the same
        // HA_MAIN_THREAD_IO prefix as the slow call.
        ViolationSubject.getInstance().detect(info.newInstance(error, 0));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BizErrorReporter");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("HA_MAIN_THREAD_IO [STACK] HA_MAIN_THREAD_IO"));
    }

    @Test
    public void appliedPolicyReplacesThePreviousMode() {
        // The first policy turns on activity leak and multi-service only.
        PolicyApplier.apply(new PolicyApplier.PolicyHolder.PolicyHolderBuilder().withActivityLeak().withMultiService().build());
        assertTrue(PerformanceMode.isActivityLeakEnabled());
        assertTrue(PerformanceMode.isMultiServiceEnabled());
        assertFalse(PerformanceMode.isOverBitmapEnabled());
        // A second policy replaces the whole mode: the flags it does not set go back to off
        // instead of being merged with the earlier ones.
        PolicyApplier.apply(new PolicyApplier.PolicyHolder.PolicyHolderBuilder().withOverBitmap().build());
        assertTrue(PerformanceMode.isOverBitmapEnabled());
        assertFalse(PerformanceMode.isActivityLeakEnabled());
        assertFalse(PerformanceMode.isMultiServiceEnabled());
        try {
            // A null policy is refused with IllegalArgumentException, and the catch block checks
            // that the mode already in place (over-bitmap) is kept.
            PerformanceMode.applyPolicy(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(PerformanceMode.isOverBitmapEnabled());
        }
    }

    @Test
    public void logCommandIsParsedAndItsReplyEncryptedForTheKeyHolder() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        // A new 1024-bit RSA pair is made on every run; only its public half goes to KeyManager,
        // as unwrapped Base64, and the reply builder encrypts with it.
        KeyPair pair = gen.generateKeyPair();
        KeyManager.getInstance().setPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));

        String content = "{\"type\":\"REQUEST\",\"headers\":{\"X-Rdwp-App-Key\":\"k1\",\"X-Rdwp-Request-Id\":\"req-7\",\"X-Rdwp-Op-Code\":\"LOG_UPLOAD\"},\"data\":{\"tokenType\":\"oss\"}}";
        // parseCommand copies the app key, request id and op code from the command's headers
        // object into the CommandInfo fields checked below.
        CommandInfo command = ProtocolManager.getInstance().parseCommand(content.getBytes(StandardCharsets.UTF_8), content, "device-1", "server-1");
        assertEquals("k1", command.appKey);
        assertEquals("req-7", command.requestId);
        assertEquals("LOG_UPLOAD", command.operation);

        ReplyInfo replyInfo = new ReplyInfo();
        replyInfo.appKey = "k1";
        replyInfo.opCode = "LOG_UPLOAD_REPLY";
        ReplyBuilder builder = new ReplyBuilder();
        builder.tokenType = "oss";
        // build returns the reply JSON encrypted with the registered key and Base64-encoded; the
        // reply echoes the original command text under forward.content.
        String encrypted = builder.build(command, replyInfo);

        // Only the holder of the private key can read the reply: decrypt it block by block.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] bytes = java.util.Base64.getDecoder().decode(encrypted);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // With a 1024-bit key every RSA block is 128 bytes, so the ciphertext is decrypted in
        // 128-byte slices and the plaintexts joined. For example, 384 bytes of ciphertext take
        // three doFinal calls, at offsets 0, 128 and 256.
        for (int i = 0; i < bytes.length; i += 128) plain.write(cipher.doFinal(bytes, i, 128));
        JSONObject reply = new JSONObject(plain.toString("UTF-8"));
        assertEquals("REPLY", reply.getString("type"));
        assertEquals("req-7", reply.getJSONObject("headers").getString("X-Rdwp-Request-Id"));
        assertEquals("LOG_UPLOAD_REPLY", reply.getJSONObject("headers").getString("X-Rdwp-Op-Code"));
        assertEquals("oss", reply.getJSONObject("data").getString("tokenType"));
        assertEquals(content, reply.getJSONObject("forward").getString("content"));
    }

    @Test
    public void badLogCommandIsRefused() throws Exception {
        // Here headers is a string instead of an object, so parsing fails with a
        // ClassCastException when it treats headers as an object.
        String content = "{\"type\":\"REQUEST\",\"headers\":\"X-Rdwp-App-Key\"}";
        try {
            ProtocolManager.getInstance().parseCommand(content.getBytes(StandardCharsets.UTF_8), content, "d", "s");
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            // Truncated JSON with empty bytes: any RuntimeException counts as a refusal.
            ProtocolManager.getInstance().parseCommand(new byte[0], "{\"type\":", "d", "s");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void ossLogUploaderPutsTheCompressedLogOnTheStandIn() throws Exception {
        File log = File.createTempFile("tlog", ".log");
        Files.write(log.toPath(), "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8));
        UploaderParam param = new UploaderParam();
        param.context = AppDriver.app();
        param.tmpDir = Files.createTempDirectory("tlog-tmp").toString();
        param.params = new HashMap<>();
        param.params.put("ossAccessKey", "ak");
        param.params.put("ossSecretKey", "sk");
        param.params.put("ossSecurityToken", "st");
        // The endpoint is the local server, so the upload goes there; the bucket and object key
        // are combined into the path checked at the end.
        param.params.put("ossEndpoint", driver.server.baseUrl());
        param.params.put("ossBucketName", "tlog");
        param.params.put("ossObjectKey", "logs/device-1.log.gz");
        // The upload finishes on another thread. The latch waits for either callback, and the
        // AtomicReference carries back which callback fired and its text.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();
        new OssLogUploader().startUpload(param, log.getPath(), new UploaderListener() {
            public void onSuccess(String type, String url) { result.set("ok " + url); done.countDown(); }
            public void onError(String type, String code, String message) { result.set("error " + code + " " + message); done.countDown(); }
        });
        // The wait is capped at 20 seconds; on timeout await returns false and the assertion fails
        // instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // onSuccess's url argument is the object key itself, not a full address.
        assertEquals("ok logs/device-1.log.gz", result.get());
        // The server records the upload under bucket/key, so tlog/logs/device-1.log.gz must appear
        // in its uploads collection.
        assertTrue(get("/__stub/state?collection=uploads").contains("tlog/logs/device-1.log.gz"));
    }

    @Test
    public void setHostManualModeSwitchesTheApiHost() {
        // A loopback host on port 9, which the screen must show prefilled when it opens.
        AppConfig.webHost = "http://127.0.0.1:9";
        SetHostAct act = driver.start(SetHostAct.class, new Intent(AppDriver.app(), SetHostAct.class));
        assertTrue(AppDriver.texts(act).toString().contains("http://127.0.0.1:9"));
        ((android.widget.EditText) act.findViewById(R.id.host)).setText("127.0.0.1");
        ((android.widget.EditText) act.findViewById(R.id.port)).setText(String.valueOf(driver.server.port()));
        ((android.widget.EditText) act.findViewById(R.id.wap_host)).setText("localhost:" + driver.server.port() + "/h5");
        // finish assembles the API host from the host and port fields and the H5 host from the
        // wap_host field.
        act.findViewById(R.id.finish).performClick();
        // Lets the bound click listener enable clicks again, as the looper does after a tap.
        AppDriver.settle();
        assertEquals(driver.server.baseUrl(), AppConfig.webHost);
        // the H5 addresses follow the H5 host
        assertEquals("http://localhost:" + driver.server.port() + "/h5/contact", AppConfig.contactUrl);
        // Saving the hosts also closes the screen.
        assertTrue(act.isFinishing());
    }

    @Test
    public void testActPostsToTheStandInAndLogsTheAnswer() throws Exception {
        TestAct act = driver.start(TestAct.class, new Intent(AppDriver.app(), TestAct.class));
        ShadowLog.clear();
        android.view.View send = null;
        // The send button has no id, so it is found as a Button among the children of tv_content's
        // parent; if there are several, the last one wins.
        android.view.ViewGroup root = (android.view.ViewGroup) act.findViewById(R.id.tv_content).getParent();
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof android.widget.Button) send = root.getChildAt(i);
        send.performClick();
        // The answer arrives asynchronously and is logged under this tag, so the loop polls for it
        // for at most 50 settle passes.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("图片请求").isEmpty(); i++) AppDriver.settle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("图片请求");
        assertEquals(1, logs.size());
        String msg = logs.get(0).msg;
        assertTrue(msg, msg.startsWith("response -> "));
        // Everything after the "response -> " prefix is the server's JSON answer.
        JSONObject answer = new JSONObject(msg.substring("response -> ".length()));
        assertEquals(0, answer.getInt("code"));
        assertEquals("0", answer.getJSONObject("data").getString("appid"));
        assertEquals("http://image.autoshop.example/FiMi0sBFBMQjfA5pRU1dVnTAwTkr", answer.getJSONObject("data").getString("url"));
        assertTrue(answer.getJSONObject("data").getJSONObject("licence").length() > 0);
    }

    @Test
    public void customTestActOpensItsDialogs() {
        Activity act = driver.start(com.cn.alrevo.CustomTestAct.class, new Intent(AppDriver.app(), com.cn.alrevo.CustomTestAct.class));
        // Each button opens one dialog; getLatestDialog returns the most recently created one.
        act.findViewById(R.id.confirm_dialog).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof app.dialog.ConfirmDialog);
        assertTrue(confirm.isShowing());
        // The confirm dialog is dismissed first, so the next getLatestDialog check sees the alert
        // as the new dialog.
        confirm.dismiss();
        act.findViewById(R.id.custom_alert_dialog).performClick();
        android.app.Dialog alert = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof app.dialog.SimpleAlertDialog);
        assertTrue(alert.isShowing());
    }

    /**
     * Sends a GET to the local server and returns the body as UTF-8 text; an error status makes
     * getInputStream throw and fails the calling test.
     */
    private String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

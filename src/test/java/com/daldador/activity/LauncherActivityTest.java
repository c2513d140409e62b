/*
 * Tests the splash screen's remote config handling. Each test writes a JSON object mapping one key
 * to a config response into a temporary file that the config server from StubServers serves. It
 * points the app at that server with config_url, launches the app's launcher activity, and waits
 * for it to finish and hand over to MainActivity. The derived rules are then read from AppConfig's
 * static fields, so a later launch in the same test overwrites the earlier values.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;

import com.daldador.Screens;
import com.daldador.common.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Path configs;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        configs = folder.newFile("configs.json").toPath();
        server = StubServers.startConfigServer(0, configs);
        // Only config_url is set here; config_key and splash_code_id are set per test, and all
        // three are cleared afterwards.
        System.setProperty("config_url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("config_url");
        System.clearProperty("config_key");
        System.clearProperty("splash_code_id");
    }

    /** Stores config under key, starts the app and checks that the splash goes on to the home screen. */
    private void startWith(String key, String config) throws Exception {
        // The file is rewritten before each launch, so the server answers with the newest content.
        Files.writeString(configs, "{\"" + key + "\": " + config + "}");
        LauncherActivity launcher = Screens.launch();
        // Waiting on isFinishing covers the network round trip and any retries, within the 10 s
        // that idleUntil allows.
        Screens.idleUntil(launcher::isFinishing);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted());
    }

    private static void assertRules(boolean adClosed, int vacation, int primaryLimit, int secondaryLimit) {
        assertEquals("adClosed", adClosed, AppConfig.adClosed);
        assertEquals("vacation", vacation, AppConfig.vacation);
        assertEquals("primaryLimit", primaryLimit, AppConfig.primaryLimit);
        assertEquals("secondaryLimit", secondaryLimit, AppConfig.secondaryLimit);
    }

    @Test
    public void keyRouteAppliesTheConfigAndGoesHomeThroughTheAdSdk() throws Exception {
        // Keying the response with AppConfig.getConfigKey() exercises the key route.
        startWith(AppConfig.getConfigKey(),
                "{\"code\":200,\"closeAd\":0,\"vacation\":1,\"obj\":{\"status\":\"1\",\"huawei\":\"1.1\"}}");
        assertRules(false, 1, 3, 3);
    }

    @Test
    public void keyRouteStatusZeroClosesAdsAndOverridesApply() throws Exception {
        startWith(AppConfig.getConfigKey(), "{\"code\":200,\"closeAd\":0,\"vacation\":2,"
                + "\"obj\":{\"status\":\"0\",\"huawei\":\"1.2\",\"meizu\":\"6\",\"baidu\":\"many\"}}");
        assertRules(true, 0, 6, 8);
    }

    @Test
    public void fallbackRouteAsksByPackageName() throws Exception {
        // With config_key set to 1, the response must be found under the package name instead.
        System.setProperty("config_key", "1");
        startWith("com.daldador", "{\"code\":200,\"closeAd\":-1,\"vacation\":1,\"obj\":{\"status\":\"1\",\"huawei\":\"1.2\"}}");
        assertRules(true, 1, 4, 3);
        startWith("com.daldador", "{\"code\":200,\"closeAd\":0,\"vacation\":2,"
                + "\"obj\":{\"status\":\"1\",\"huawei\":\"1.2\",\"meizu\":\"x\",\"baidu\":\"2\"}}");
        assertRules(false, 2, 1, 2);
    }

    @Test
    public void unknownKeyLeavesAdsToCloseAd() throws Exception {
        startWith("another key", "{\"code\":200,\"closeAd\":1,\"vacation\":0,\"obj\":{}}");
        // Only adClosed is checked here: closeAd 1 under an unrecognised key still leaves ads
        // open.
        assertEquals(false, AppConfig.adClosed);
    }

    @Test
    public void emptySplashCodeIdClosesAds() throws Exception {
        // Set to empty before launch; stopServer clears it again, so later tests start without it.
        System.setProperty("splash_code_id", "");
        startWith("com.daldador", "{\"code\":200,\"closeAd\":0,\"vacation\":2,\"obj\":{\"status\":\"0\",\"huawei\":\"1.1\"}}");
        assertRules(true, 0, 10, 8);
    }

    @Test
    public void serverDownEndsOnHomeAfterRetries() throws Exception {
        // Stopping the server first makes every request fail, and the splash must still reach the
        // home screen after retrying.
        server.stop(0);
        startWith("any", "{}");
    }
}

/*
 * Loads the settings file shipped with the app and checks that load returns the very object
 * getConfig gives later. It also checks the product ids, the subscription ids, the useful flag,
 * the analytics data URL and a flush interval of zero.
 */
package com.adjust.android.sdk.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigBeanTest {

    @Test
    public void loadReadsShippedSettings() throws IOException {
        ConfigBean config = ConfigBean.load(RuntimeEnvironment.getApplication());
        // assertSame rather than assertEquals: load must store its result as the shared config,
        // not a copy.
        assertSame(config, ConfigBean.getConfig());
        assertArrayEquals(new String[]{"coins_100", "coins_500"}, config.getGooglePayModel().getProductIDs());
        assertArrayEquals(new String[]{"vip_weekly", "vip_monthly"}, config.getGooglePayModel().getSubIDs());
        assertTrue(config.getGooglePayModel().isUseful());
        assertEquals("http://127.0.0.1:8106/sa", config.getProject().getDataUrl());
        // Zero means BridgeManager skips setFlushInterval and the analytics default stays in
        // force.
        assertEquals(0, config.getProject().getFlushInterval());
    }
}

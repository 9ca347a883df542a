/*
 * Checks that the config request answers from cache once its server is gone. A first call to a
 * private server comes from the network; after that server stops, the same call yields a cached,
 * successful body.
 */
package com.torrerio.liuzhou.api;

import com.lzy.okgo.model.Response;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.bean.SGSConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SgsConfigApiTest {

    @Test
    public void lastGoodConfigComesFromCacheWhenServerIsDown() throws Exception {
        ReplacementServer own = ReplacementServer.start(0, null);
        TestServer.point(own);
        try {
            assertFalse(SgsConfigApi.getSgsConfig().blockingFirst().isFromCache());
            own.stop();
            TestServer.point(own);
            Response<SGSConfig> cached = SgsConfigApi.getSgsConfig().blockingFirst();
            assertTrue(cached.isFromCache());
            assertTrue(cached.body().isSuccess());
        } finally {
            // The host settings point at the shared test server again for later tests.
            TestServer.get();
        }
    }
}

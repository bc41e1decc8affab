/*
 * Checks what the entertainment entity answers for calls that open no page: an unknown dispatch
 * target, creating an object or invoking for a target it does not handle, a raw request and a
 * cancel.
 */
package com.baidu.components.entertainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.components.entertainment.example.Host;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the entity answers the host for the calls that open no page. */
@RunWith(RobolectricTestRunner.class)
public class EntertainmentEntityTest {
    @Test
    public void otherTargetsAndCallsOpenNothingAndAnswerNullOrFalse() throws Exception {
        // The data file is named before new Host, which reads it while setting up the location and
        // map.
        System.setProperty("entertainment.data", "src/test/resources/data/leisure.json");
        Host host = new Host();
        ComRequest request = new DefaultComRequestFactory().newComRequest(Host.COM_ID, "INVOKE");
        request.setParams(new ComBaseParams().setTargetParameter("poi_detail"));

        // An unknown target still answers true, yet no fragment is committed.
        assertTrue(host.dispatch("unknown_page"));
        assertEquals(0, host.activity.getSupportFragmentManager().getFragments().size());
        // The same poi_detail params answer null both directly and through the manager's invoke.
        assertNull(host.entity.handleCreateObject(request.getParams()));
        assertNull(ComponentManager.getComponentManager().invoke(request));
        assertNull(host.entity.handleRequest(request, null, null));
        assertFalse(host.entity.handleCancelRequest(null));
    }
}

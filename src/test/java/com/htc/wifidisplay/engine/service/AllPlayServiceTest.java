package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import org.junit.Test;

public class AllPlayServiceTest extends AllPlayHost {

    @Test
    public void findsTheSpeakersOfTheSettingAndConnectsOne() throws Exception {
        bind();
        assertEquals(3, stub.getConfiguredZoneList().size());
        IZone kitchen = zoneNamed("Kitchen");
        stub.connect(kitchen.getZoneId());
        assertEquals("onLPCMConnectedResult " + kitchen.getZoneId() + ", 7", await("onLPCMConnectedResult"));
        assertTrue(stub.isLPCMMode(kitchen.getZoneId()));
    }
}

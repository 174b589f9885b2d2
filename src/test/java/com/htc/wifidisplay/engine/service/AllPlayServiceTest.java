package com.htc.wifidisplay.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.htc.wifidisplay.engine.service.parcelable.IZone;

import org.junit.Test;

import java.util.Arrays;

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

    @Test
    public void groupsSpeakersRenamesOneAndResetsAnother() throws Exception {
        System.setProperty("stubs.allplay", "spk1=Living room;spk2=Kitchen;spk3=Bedroom;spk4=Garage");
        bind();
        assertEquals(4, stub.getConfiguredZoneList().size());

        stub.createZone("spk1", Arrays.asList("spk2"));
        assertEquals("onCreateZoneResult 7", await("onCreateZoneResult"));
        settle(500);
        assertEquals(3, stub.getConfiguredZoneList().size());
        assertEquals(Arrays.asList("spk2"), stub.getZoneById("zone-spk1").getSlavePlayerIds());

        stub.editZone("zone-spk1", Arrays.asList("spk1", "spk3"));
        assertEquals("onEditZoneResult zone-spk1, 7", await("onEditZoneResult"));
        settle(500);
        assertEquals(Arrays.asList("spk3"), stub.getZoneById("zone-spk1").getSlavePlayerIds());
        assertEquals("Kitchen", stub.getZoneById("zone-spk2").getZoneName());

        stub.deleteZone("zone-spk1");
        assertEquals("onDeleteZoneResult 7", await("onDeleteZoneResult"));
        settle(500);
        assertEquals(4, stub.getConfiguredZoneList().size());

        stub.setPlayerName("spk3", "Study");
        assertEquals("onPlayerDisplayNameChanged spk3, Study", await("onPlayerDisplayNameChanged"));
        assertEquals("spk3", zoneNamed("Study").getLeadPlayerId());

        stub.resetPlayer("spk4");
        assertEquals("onFactoryResetResult spk4, 7", await("onFactoryResetResult"));
        settle(500);
        assertEquals(3, stub.getConfiguredZoneList().size());
    }
}

/*
 * Checks the two network payloads. Both stream codecs write records to one shared buffer and read
 * them back equal, leaving no bytes over. An action number outside the enum's range falls back to
 * ARM_SWING.
 */
package com.galtato.bulletsays.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class PayloadTest {

    @Test
    void codecsRoundTripEveryField() {
        TaskSyncPayload sync = new TaskSyncPayload("fake_spin_360", "Do a complete 360° spin", 5, 10, 300, 2.5F, true, false, true, false);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        TaskSyncPayload.STREAM_CODEC.encode(buf, sync);
        // Records compare field by field, so equality shows every field survived the round trip.
        assertEquals(sync, TaskSyncPayload.STREAM_CODEC.decode(buf));

        ClientActionPayload action = new ClientActionPayload(ClientActionPayload.ActionType.HAND_SWAPPED.ordinal(), 1000);
        ClientActionPayload.STREAM_CODEC.encode(buf, action);
        assertEquals(action, ClientActionPayload.STREAM_CODEC.decode(buf));
        // Zero readable bytes show each decode read exactly what its encode wrote.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void anActionOrdinalOutOfRangeCountsAsASwing() {
        // 4 maps to INVENTORY_OPENED; 6 and -1 fall outside the enum and read as ARM_SWING.
        assertEquals(ClientActionPayload.ActionType.INVENTORY_OPENED, new ClientActionPayload(4, 1).actionType());
        assertEquals(ClientActionPayload.ActionType.ARM_SWING, new ClientActionPayload(6, 1).actionType());
        assertEquals(ClientActionPayload.ActionType.ARM_SWING, new ClientActionPayload(-1, 1).actionType());
    }
}

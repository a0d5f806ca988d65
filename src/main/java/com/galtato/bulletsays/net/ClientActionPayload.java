/*
 * Carries a client-reported player action as an enum ordinal plus a count, both written as
 * VarInts.
 */
package com.galtato.bulletsays.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ClientActionPayload(int actionTypeOrdinal, int count) implements CustomPacketPayload {
    public static final Type<ClientActionPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("bulletsays", "client_action")
    );

    /**
     * The codec's field order is the wire order: ordinal first, then count.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientActionPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ClientActionPayload::actionTypeOrdinal,
            ByteBufCodecs.VAR_INT, ClientActionPayload::count,
            ClientActionPayload::new
        );

    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public ActionType actionType() {
        ActionType[] values = ActionType.values();
        // Any ordinal outside the enum, such as -1 or 6, decodes to ARM_SWING instead of throwing.
        if (actionTypeOrdinal >= 0 && actionTypeOrdinal < values.length) {
            return values[actionTypeOrdinal];
        }
        return ActionType.ARM_SWING;
    }

    /**
     * Constants travel by ordinal, so reordering or inserting them changes what numbers from
     * existing clients mean; new values belong at the end.
     */
    public enum ActionType {
        LOOK_SKY_HELD,
        LOOK_GROUND_HELD,
        SPIN_360_COMPLETED,
        ARM_SWING,
        INVENTORY_OPENED,
        HAND_SWAPPED
    }
}

/*
 * Sends one player a snapshot of a task: its id and title text, a variant number, timing in
 * seconds, failure damage and four state flags. The codec is written by hand, so encode and decode
 * must walk the ten components in the same order.
 */
package com.galtato.bulletsays.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TaskSyncPayload(
    String taskId,
    String title,
    int fakeVariant,
    int totalSeconds,
    int secondsRemaining,
    float failureDamage,
    boolean isTrap,
    boolean isCompleted,
    boolean isFailed,
    boolean isInactive
) implements CustomPacketPayload {
    public static final Type<TaskSyncPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("bulletsays", "task_sync")
    );

    public static final StreamCodec<FriendlyByteBuf, TaskSyncPayload> STREAM_CODEC =
        new StreamCodec<>() {
            public TaskSyncPayload decode(FriendlyByteBuf buf) {
                // Reads the fields in declaration order: two UTF strings, three VarInts, one
                // float, then four booleans. Any mismatch with encode shifts every later field.
                return new TaskSyncPayload(
                    buf.readUtf(),
                    buf.readUtf(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readVarInt(),
                    buf.readFloat(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean()
                );
            }

            public void encode(FriendlyByteBuf buf, TaskSyncPayload payload) {
                // Strings are written as length-prefixed UTF-8 through FriendlyByteBuf's writeUtf.
                buf.writeUtf(payload.taskId);
                buf.writeUtf(payload.title);
                // VarInts keep small values to a single byte (for example, any count below 128),
                // while negative values take five bytes.
                buf.writeVarInt(payload.fakeVariant);
                buf.writeVarInt(payload.totalSeconds);
                buf.writeVarInt(payload.secondsRemaining);
                // Damage is sent as a full four-byte float without rounding.
                buf.writeFloat(payload.failureDamage);
                // The four flags go out as separate one-byte booleans in declaration order.
                buf.writeBoolean(payload.isTrap);
                buf.writeBoolean(payload.isCompleted);
                buf.writeBoolean(payload.isFailed);
                buf.writeBoolean(payload.isInactive);
            }
        };

    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}

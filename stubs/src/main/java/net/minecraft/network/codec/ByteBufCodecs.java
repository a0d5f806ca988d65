// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            return FriendlyByteBuf.readVarInt(buf);
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            FriendlyByteBuf.writeVarInt(buf, value);
        }
    };
}

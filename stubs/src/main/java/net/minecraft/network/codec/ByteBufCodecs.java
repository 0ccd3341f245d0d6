// Stand-in for Minecraft's ByteBufCodecs: var-ints, UTF-8 strings and maps.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 35) throw new IllegalStateException("VarInt too big");
                byte b = buffer.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buffer.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte(rest);
        }
    };

    /**
     * No length limit here; Minecraft's STRING_UTF8 rejects strings over 32767 characters when
     * reading or writing.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = VAR_INT.decode(buffer);
            String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
            buffer.skipBytes(length);
            return value;
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return new StreamCodec<>() {
            @Override
            public M decode(B buffer) {
                int size = VAR_INT.decode(buffer);
                M map = factory.apply(size);
                for (int i = 0; i < size; i++) {
                    map.put(keyCodec.decode(buffer), valueCodec.decode(buffer));
                }
                return map;
            }

            @Override
            public void encode(B buffer, M map) {
                VAR_INT.encode(buffer, map.size());
                map.forEach((key, value) -> {
                    keyCodec.encode(buffer, key);
                    valueCodec.encode(buffer, value);
                });
            }
        };
    }
}

// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    /** The plain text, translated. */
    String getString();

    /** Stand-in only: the text with a marker such as {green} wherever the colour changes. */
    String toConsole();
}

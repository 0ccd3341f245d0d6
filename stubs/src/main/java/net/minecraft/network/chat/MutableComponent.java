// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private ChatFormatting style;
    private final List<MutableComponent> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent append(Component sibling) {
        // A Component of any other class throws ClassCastException in this stub, unlike Minecraft,
        // which accepts any Component.
        siblings.add((MutableComponent) sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = format;
        return this;
    }

    private String own() {
        return text != null ? text : Language.getInstance().getOrDefault(key);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(own());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toConsole() {
        StringBuilder out = new StringBuilder();
        render(out, null, new ChatFormatting[1]);
        return out.toString();
    }

    /** Siblings take this part's colour unless they have their own, as in the game. */
    private void render(StringBuilder out, ChatFormatting inherited, ChatFormatting[] shown) {
        ChatFormatting colour = style != null ? style : inherited;
        String own = own();
        if (!own.isEmpty()) {
            if (colour != shown[0]) {
                out.append('{').append(colour == null ? "reset" : colour.name().toLowerCase(Locale.ROOT)).append('}');
                shown[0] = colour;
            }
            out.append(own);
        }
        siblings.forEach(s -> s.render(out, colour, shown));
    }
}

// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                    // Only directories on disk are read, so assets inside jar files are skipped,
                    // and only en_us.json, whatever language is chosen, unlike Minecraft.
                    if (!url.getProtocol().equals("file")) continue;
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(url.toURI()))) {
                        for (Path ns : namespaces) instance.read(ns.resolve("lang/en_us.json"));
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return instance;
    }

    private void read(Path file) throws IOException {
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}

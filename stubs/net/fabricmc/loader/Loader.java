// Stand-in for Fabric Loader: starts the mod whose fabric.mod.json is on the classpath.
package net.fabricmc.loader;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static final Pattern MAIN = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]");

    // Calls onInitialize() on each "main" entrypoint.
    public static void start() throws Exception {
        try (InputStream in = Loader.class.getResourceAsStream("/fabric.mod.json")) {
            Matcher main = MAIN.matcher(new String(in.readAllBytes()));
            if (!main.find()) return;
            for (String name : main.group(1).replaceAll("[\\s\"]", "").split(",")) {
                ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }
}

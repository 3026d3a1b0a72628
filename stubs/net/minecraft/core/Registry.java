// Stand-in for the game: a registry is a map from ids to values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public T getValue(Identifier id) { return entries.get(id); }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // Overwrites a duplicate id; the game's registry throws on one instead.
        registry.entries.put(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.location(), value);
    }
}

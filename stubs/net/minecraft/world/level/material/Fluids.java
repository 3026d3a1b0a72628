// Stand-in for the game: fluids are plain ids here.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public final class Fluids {
    public static final Identifier EMPTY = Identifier.withDefaultNamespace("empty");
    public static final Identifier WATER = Identifier.withDefaultNamespace("water");
    public static final Identifier LAVA = Identifier.withDefaultNamespace("lava");
}

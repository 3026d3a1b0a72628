// Stand-in for the game: particle types are plain ids here.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final Identifier CLOUD = Identifier.withDefaultNamespace("cloud");
    public static final Identifier SNOWFLAKE = Identifier.withDefaultNamespace("snowflake");
}

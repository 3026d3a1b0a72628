// Stand-in for the game: attributes are plain ids here.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public final class Attributes {
    public static final Identifier MOVEMENT_SPEED = Identifier.withDefaultNamespace("movement_speed");
}

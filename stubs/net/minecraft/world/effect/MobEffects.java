// Stand-in for the game.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Identifier FIRE_RESISTANCE = Identifier.withDefaultNamespace("fire_resistance");
}

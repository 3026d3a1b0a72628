// Stand-in for the game.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;

public record FluidState(Identifier getType) {}

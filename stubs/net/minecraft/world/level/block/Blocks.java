// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

/**
 * Unregistered here; the game registers each block in its block registry.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", Fluids.EMPTY);
    public static final Block STONE = new Block("stone", Fluids.EMPTY);
    public static final Block OBSIDIAN = new Block("obsidian", Fluids.EMPTY);
    public static final Block BLUE_ICE = new Block("blue_ice", Fluids.EMPTY);
    public static final Block FIRE = new Block("fire", Fluids.EMPTY);
    public static final Block SOUL_FIRE = new Block("soul_fire", Fluids.EMPTY);
    public static final Block LAVA = new Block("lava", Fluids.LAVA);
    public static final Block WATER = new Block("water", Fluids.WATER);
}

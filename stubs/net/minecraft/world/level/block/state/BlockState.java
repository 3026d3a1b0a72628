// Stand-in for the game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, FluidState fluidState) {
    public boolean is(Block other) { return block == other; }
    public FluidState getFluidState() { return fluidState; }

    @Override
    public String toString() { return block.toString(); }
}

// Stand-in for the game.
package net.minecraft.world.level.block.state;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, FluidState fluidState, List<Object> properties) {
    public boolean is(Block other) { return block == other; }
    public FluidState getFluidState() { return fluidState; }
    public boolean hasProperty(Object property) { return properties.contains(property); }

    /**
     * Just the block's name; the game prints more.
     */
    @Override
    public String toString() { return block.toString(); }
}

// Stand-in for the game: a block with one state.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, Identifier fluid, Object... properties) {
        this.name = name;
        this.defaultState = new BlockState(this, new FluidState(fluid), List.of(properties));
    }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Gives the bare name, where the game prints Block{namespace:name}.
     */
    @Override
    public String toString() { return name; }
}

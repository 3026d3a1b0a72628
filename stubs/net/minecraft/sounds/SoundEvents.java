// Stand-in for the game.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent LAVA_EXTINGUISH = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.lava.extinguish"));
}

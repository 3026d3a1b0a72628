// Stand-in for the game: only the bottom of the box is read.
package net.minecraft.world.phys;

public class AABB {
    public final double minY;

    public AABB(double minY) { this.minY = minY; }
}

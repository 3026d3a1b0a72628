// Stand-in for the game.
package net.minecraft.world.entity.player;

public class Abilities {
    private float walkingSpeed = 0.1F;

    public float getWalkingSpeed() { return walkingSpeed; }
    public void setWalkingSpeed(float walkingSpeed) { this.walkingSpeed = walkingSpeed; }
}

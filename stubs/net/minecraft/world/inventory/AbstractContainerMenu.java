// Stand-in for the game.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {} // tells the client, which is not here
}

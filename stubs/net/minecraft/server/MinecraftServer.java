// Stand-in for the game: its players and levels, and the game tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() { return playerList; }

    /**
     * Only events and level ticks run here, unlike the game's full tick.
     */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.forEach(listener -> listener.accept(this));
        levels.forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(this));
    }
}

// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event START_SERVER_TICK = new Event();
    public static final Event END_SERVER_TICK = new Event();

    /**
     * Listeners are Consumers here, not Fabric's EndTick callbacks.
     */
    public static final class Event extends ArrayList<Consumer<MinecraftServer>> {
        public void register(Consumer<MinecraftServer> listener) { add(listener); }
    }
}

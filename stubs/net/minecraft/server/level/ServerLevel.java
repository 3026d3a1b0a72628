// Stand-in for the game: unset cells are air; the world border is a square centred on 0,0.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel {
    // Particles and sounds sent to players, in order.
    public final List<Object> sent = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<BlockPos> unloadedChunks = new HashSet<>();
    private final GameRules gameRules = new GameRules();
    private final Random random = new Random();
    private double borderSize = 5.9999968E7;
    private long gameTime;

    /**
     * Only advances game time; the game's level tick also runs block, fluid and entity updates, so
     * lava and water never spread here.
     */
    public void tick() { gameTime++; }
    public long getGameTime() { return gameTime; }
    public GameRules getGameRules() { return gameRules; }
    public Random getRandom() { return random; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Stores the state without the neighbour updates the game sends.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunkOf(pos)); }
    public void unloadChunkAt(BlockPos pos) { unloadedChunks.add(chunkOf(pos)); }
    private static BlockPos chunkOf(BlockPos pos) { return new BlockPos(pos.getX() >> 4, 0, pos.getZ() >> 4); }

    public void setBorderSize(double size) { borderSize = size; }
    // A cell is inside when its centre is.
    public boolean isWithinBorder(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5) < borderSize / 2 && Math.abs(pos.getZ() + 0.5) < borderSize / 2;
    }

    public void sendParticles(Identifier type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sent.add(type);
    }

    public void playSound(ServerPlayer except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sent.add(sound);
    }
}

package com.example.coolingboots.melt;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

// Puts cells converted in MELT mode back once the delay has passed.
public final class MeltManager {
    private MeltManager() {}

    // 5 s at 20 TPS
    public static final int MELT_DELAY_TICKS = 100;

    private record Pending(BlockPos pos, BlockState original, BlockState placed, long dueTick) {}

    // Per level, in the order queued, which is the order they fall due
    private static final Map<ServerLevel, Deque<Pending>> PENDING = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> PENDING.forEach(MeltManager::meltDue));
    }

    public static void queue(ServerLevel world, BlockPos pos, BlockState original, BlockState placed) {
        PENDING.computeIfAbsent(world, w -> new ArrayDeque<>())
                .add(new Pending(pos, original, placed, world.getGameTime() + MELT_DELAY_TICKS));
    }

    private static void meltDue(ServerLevel world, Deque<Pending> pending) {
        while (!pending.isEmpty() && pending.peek().dueTick() <= world.getGameTime()) {
            Pending cell = pending.poll();
            // A cell that was mined or replaced meanwhile is left alone.
            if (world.getBlockState(cell.pos()) == cell.placed()) {
                world.setBlockAndUpdate(cell.pos(), cell.original());
            }
        }
    }
}

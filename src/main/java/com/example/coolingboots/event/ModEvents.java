package com.example.coolingboots.event;

import com.example.coolingboots.CoolingMode;
import com.example.coolingboots.ServerRules;
import com.example.coolingboots.item.ModItems;
import com.example.coolingboots.melt.MeltManager;
import com.example.coolingboots.sound.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * Converts lava->obsidian and water->blue ice beneath the player, plus:
 * - Sinking prevention BEFORE movement (preMovePlayer) and AFTER (tickPlayer): 
 *   If feet occupy lava/water, clamp Y so the player stands on top of the fluid.
 */
public final class ModEvents {
    private ModEvents() {}
    
    // Track previous Y to detect fast falls/jumps even at 20 TPS
    private static final Map<UUID, Double> PREV_FEET_Y = new HashMap<>();
    // Per-tick guard so we only do "front column" once per tick (perf + fewer world reads)
    private static final Map<UUID, Long> LAST_FRONT_TICK = new HashMap<>();
    
    // Sweep tuning (small and cheap)
    private static final int SWEEP_MAX_BLOCKS = 4;
    private static final double FAST_FALL_Y_VELOCITY = -0.55; // very fast fall
    // Movement bonus for wearing our boots
    private static final float DEFAULT_WALK_SPEED = 0.10F; // vanilla default
    private static final float BOOTS_WALK_SPEED = 0.133F;  // +33% while wearing
    private static final double BOOTS_SPEED_MULTIPLIER = 0.33; // +33% bonus (total ~ x1.33). Raise for more.
    private static final net.minecraft.resources.Identifier BOOTS_SPEED_MOD_ID = net.minecraft.resources.Identifier.fromNamespaceAndPath("coolingboots", "boots_speed");
    
    // Track prior on-ground state to detect airborne transitions
    private static final Map<UUID, Boolean> PREV_ON_GROUND = new HashMap<>();
    
    public static void register() {
        ServerTickEvents.START_SERVER_TICK.register(server -> forEachPlayer(server, ModEvents::preMovePlayer));
        ServerTickEvents.END_SERVER_TICK.register(server -> forEachPlayer(server, ModEvents::tickPlayer));
    }
    
    private static void forEachPlayer(MinecraftServer server, Consumer<ServerPlayer> work) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            try {
                work.accept(player);
            } catch (Throwable ignored) {
                // Never crash server because of per-player tick work.
            }
        }
    }
    
    /**
     * Meant to run before movement is applied so the player does not sink into fluid for even a moment.
     */
    public static void preMovePlayer(ServerPlayer player) {
        if (player == null || player.isSpectator()) return;
        
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.getItem() != ModItems.COOLING_BOOTS) return;
        
        if (!(player.level() instanceof ServerLevel world)) return;
        // If the chunk at the player is not loaded, skip.
        if (!world.hasChunkAt(player.blockPosition())) return;
        
        // Safety: ensure boots have speed bonus even if called outside of tickPlayer
        applyMovementBonus(player);
        
        CoolingMode mode = CoolingMode.get(boots);
        
        // Killswitch: if perma isn't allowed, boots behave as MELT.
        if (!ServerRules.isPermanentAllowed(world) && mode == CoolingMode.PERMANENT) {
            mode = CoolingMode.MELT;
            CoolingMode.set(boots, mode);
            player.containerMenu.broadcastChanges();
        }
        
        if (mode == CoolingMode.OFF) return;
        
        // 1) Convert under feet + front step
        boolean converted = convertStep(player, world, mode);
        if (converted) {
            nudgeUp(player);
            player.fallDistance = 0f;
        }
        
        // 2) Hard clamp if still inside a fluid block after conversion
        if (preventSinkIntoFluids(player, world)) {
            player.fallDistance = 0f;
        }
    }
    public static void tickPlayer(ServerPlayer player) {
        if (player.isSpectator()) return;
        ItemStack boots = player.getItemBySlot(EquipmentSlot.FEET);
        if (boots.getItem() != ModItems.COOLING_BOOTS) {
            // Not wearing boots: ensure no lingering movement bonus
            resetMovementBonus(player);
            // Keeps the stored Y and ground state current so putting the boots on later does not
            // compare against stale values.
            PREV_FEET_Y.put(player.getUUID(), player.getBoundingBox().minY);
            PREV_ON_GROUND.put(player.getUUID(), player.onGround());
            return;
        }
        ServerLevel world = player.level();
        // If the chunk at the player isn't loaded yet, avoid reading blocks;
        // only remember the current position and ground state.
        if (!world.hasChunkAt(player.blockPosition())) {
            PREV_FEET_Y.put(player.getUUID(), player.getBoundingBox().minY);
            PREV_ON_GROUND.put(player.getUUID(), player.onGround());
            return;
        }
        
        
        
        CoolingMode mode = CoolingMode.get(boots);
        // Killswitch: if perma isn't allowed, boots behave as MELT.
        if (!ServerRules.isPermanentAllowed(world) && mode == CoolingMode.PERMANENT) {
            mode = CoolingMode.MELT;
            CoolingMode.set(boots, mode);
            player.containerMenu.broadcastChanges();
        }
        
        
        
        if (mode == CoolingMode.OFF) {
            PREV_FEET_Y.put(player.getUUID(), player.getBoundingBox().minY);
            PREV_ON_GROUND.put(player.getUUID(), player.onGround());
            return;
        }
        // Ensure movement speed bonus is applied while wearing boots
        applyMovementBonus(player);
        applyFireImmunity(player);
        // Jump boost: when leaving the ground while moving upward,
        // multiply upward velocity by 1.33
        boolean wasOnGround = PREV_ON_GROUND.getOrDefault(player.getUUID(), player.onGround());
        boolean onGroundNow = player.onGround();
        // Stored before the check so the next tick compares against this tick's state.
        PREV_ON_GROUND.put(player.getUUID(), onGroundNow);
        if (!onGroundNow && wasOnGround) {
            Vec3 v = player.getDeltaMovement();
            if (v.y > 0.01) {
                // For example an upward speed of 0.42 becomes about 0.559.
                player.setDeltaMovement(v.x, v.y * 1.33, v.z);
            }
        }
        
        // 0) Sinking prevention (do this FIRST so underwater bobbing vs waves can't take you down)
        if (preventSinkIntoFluids(player, world)) {
            player.fallDistance = 0f;
        }
        
        // Compute previous feet Y (from last tick) and current feet Y
        double prevY = PREV_FEET_Y.getOrDefault(player.getUUID(), player.getBoundingBox().minY);
        double curY = player.getBoundingBox().minY;
        PREV_FEET_Y.put(player.getUUID(), curY);
        
        // 1) Conversion: normal step conversion at feet, below and front,
        //    or a vertical sweep when falling fast.
        double vy = player.getDeltaMovement().y;
        // That is falling at least 0.55 blocks per tick.
        boolean fastFalling = vy <= FAST_FALL_Y_VELOCITY;

        
        // Fast-fall/jump sweep: if we moved downward enough to skip (prev -> cur),
        // vertically sweep a few blocks and convert the first fluid seen.
        boolean didConvert = fastFalling ? sweepAndConvert(player, world, mode, prevY, curY) : convertStep(player, world, mode);

        if (didConvert) {
            player.fallDistance = 0f;
        }
        
        // 2) Put out any fire in the block the player is standing in.
        BlockPos posFeet = player.blockPosition();
        // Fire is only removed where the player may interact.
        if (player.mayInteract(world, posFeet)) {
            BlockState feetState = world.getBlockState(posFeet);
            if (feetState.is(Blocks.FIRE) || feetState.is(Blocks.SOUL_FIRE)) {
                world.setBlockAndUpdate(posFeet, Blocks.AIR.defaultBlockState());
            }
        }
        
    }
    
    // Convert feet + below. Also convert the "front" column at most ONCE per tick.
    private static boolean convertStep(ServerPlayer player, ServerLevel world, CoolingMode mode) {
        BlockPos feet = getFeetPos(player);
        BlockPos below = feet.below();
        int fx = frontOffsetX(player);
        int fz = frontOffsetZ(player);
        boolean doFront = shouldConvertFront(player, world);
        BlockPos frontFeet = feet.offset(fx, 0, fz);
        BlockPos frontBelow = below.offset(fx, 0, fz);
        boolean converted = false;
        boolean convertedFeet = convertAt(player, world, mode, feet);
        boolean convertedBelow = convertAt(player, world, mode, below);
        // Bitwise OR does not short-circuit, so both feet and below are always converted.
        converted |= convertedFeet;
        converted |= convertedBelow;
        if (doFront) {
            converted |= convertAt(player, world, mode, frontFeet);
            converted |= convertAt(player, world, mode, frontBelow);
        }
        // A front-only conversion does not nudge the player upward.
        if (convertedFeet || convertedBelow) {
            nudgeUp(player);
        }
        return converted;
    }
    // Vertically sweep from prev feet Y down to cur feet Y, converting the first fluid found
    private static boolean sweepAndConvert(ServerPlayer player, ServerLevel world, CoolingMode mode, double prevY, double curY) {
        // When not descending, fast-fall ticks convert nothing at all, since the normal step
        // conversion is not run instead.
        if (curY >= prevY) return false; // not moving downward
        BlockPos base = getFeetPos(player);
        int x = base.getX();
        int z = base.getZ();
        int dx = frontOffsetX(player);
        int dz = frontOffsetZ(player);
        int fromY = Mth.floor(prevY);
        int toY = Mth.floor(curY);
        // Column sweep at the feet XZ
        boolean converted = sweepFirstFluidLayer(player, world, mode, x, z, fromY, toY);
        // Only once per tick per player: also sweep the "front column" even if the player is stationary.
        if (shouldConvertFront(player, world)) {
            converted |= sweepFirstFluidLayer(player, world, mode, x + dx, z + dz, fromY, toY);
        }
        return converted;
    }
    // Search from fromY down to toY (inclusive, at most SWEEP_MAX_BLOCKS layers) for the first fluid at column (x,z).
    // At each layer the cell itself is tried first, then the cell directly below it.
    private static boolean sweepFirstFluidLayer(ServerPlayer player, ServerLevel world, CoolingMode mode, int x, int z, int fromY, int toY) {
        int steps = SWEEP_MAX_BLOCKS;
        // The step counter is only decremented while y is still at or above toY, so at most
        // SWEEP_MAX_BLOCKS layers are tried, each probing two cells. Falling from prevY 70.4 to
        // curY 64.9 gives fromY 70 and toY 64, but only layers 70 down to 67 (and cells 69 down to
        // 66 below them) are checked.
        for (int y = fromY; y >= toY && steps-- > 0; y--) {
            BlockPos at = new BlockPos(x, y, z);
            if (convertAt(player, world, mode, at)) {
                return true;
            }
            // Nothing converted here: try one block below
            BlockPos below = at.below();
            if (convertAt(player, world, mode, below)) {
                return true;
            }
        }
        return false;
    }
    // Throttle: only allow front-column conversion once per level tick per player
    private static boolean shouldConvertFront(ServerPlayer player, ServerLevel world) {
        long t = world.getGameTime();
        UUID id = player.getUUID();
        Long last = LAST_FRONT_TICK.get(id);
        // Both preMovePlayer and tickPlayer reach this, so only the first caller in a given game
        // tick converts the front column; the null check keeps the unboxing compare off a player
        // seen for the first time.
        if (last != null && last == t) return false;
        LAST_FRONT_TICK.put(id, t);
        return true;
    }

    // Slightly below feet to catch the fluid cell we’re about to step in
    private static BlockPos getFeetPos(ServerPlayer player) {
        // subtract a small epsilon so we sample the cell we’re about to enter
        double eps = 0.01;
        // Standing on a block top at minY 64.0 samples y 63.99, so this is the block the player
        // stands on, not the air cell the feet occupy.
        return BlockPos.containing(player.getX(), player.getBoundingBox().minY - eps, player.getZ());
    }
    // --- Anti-sinking logic ---
    // If the player's feet are inside a lava/water block (by position), move the player
    // so they sit exactly on top of that fluid block and zero downward velocity.
    private static boolean preventSinkIntoFluids(ServerPlayer player, ServerLevel world) {
        BlockPos feet = getFeetPos(player);
        BlockState state = world.getBlockState(feet);
        boolean isLava = (state.getFluidState().getType() == net.minecraft.world.level.material.Fluids.LAVA) || state.is(Blocks.LAVA);
        boolean isWater = (state.getFluidState().getType() == net.minecraft.world.level.material.Fluids.WATER && !state.hasProperty(BlockStateProperties.WATERLOGGED)) || state.is(Blocks.WATER);
        if (!(isLava || isWater)) return false;
        // One-time teleport to fluid surface only
        double topY = feet.getY() + 1.0001;
        if (player.getBoundingBox().minY >= topY - 0.0001) return false;
        Vec3 v = player.getDeltaMovement();
        // Only downward speed is cancelled; upward motion survives the teleport.
        if (v.y < 0) {
            player.setDeltaMovement(v.x, 0.0, v.z);
        }
        // The empty relative set makes the coordinates absolute; yaw and pitch are passed through
        // unchanged.
        teleportKeepLook(player, world, player.getX(), topY, player.getZ());
        return true;
    }
    private static void teleportKeepLook(ServerPlayer player, ServerLevel world, double x, double y, double z) {
        // Use flags-based teleport
        player.teleportTo(world, x, y, z, java.util.Collections.emptySet(), player.getYRot(), player.getXRot(), false);
    }
    // Small upward nudge so we feel grounded while stepping onto new obsidian/blue ice.
    private static void nudgeUp(ServerPlayer player) {
        Vec3 v = player.getDeltaMovement();
        // Math.max keeps a stronger upward motion; calling this twice in one tick, as
        // preMovePlayer can, gives the same result.
        double newY = Math.max(v.y, +0.20);
        player.setDeltaMovement(v.x, newY, v.z);
    }
    // Returns true if conversion happened at pos
    private static boolean convertAt(ServerPlayer player, ServerLevel world, CoolingMode mode, BlockPos pos) {
        // Cells the player may not interact with are left as they are.
        if (!player.mayInteract(world, pos)) return false;
        BlockState state = world.getBlockState(pos);
        // Lava source fluid or any lava block state counts. A waterlogged block reports a water
        // fluid state too, but is left whole.
        boolean isLava = (state.getFluidState().getType() == net.minecraft.world.level.material.Fluids.LAVA) || state.is(Blocks.LAVA);
        if (isLava) {
            BlockState placed = Blocks.OBSIDIAN.defaultBlockState();
            world.setBlockAndUpdate(pos, placed);
            steamFx(world, pos);
            if (mode == CoolingMode.MELT) {
                // In MELT mode the original and placed states are handed to MeltManager; PERMANENT
                // leaves the new block in place.
                MeltManager.queue(world, pos, state, placed);
            }
            return true;
        }
        boolean isWater = (state.getFluidState().getType() == net.minecraft.world.level.material.Fluids.WATER && !state.hasProperty(BlockStateProperties.WATERLOGGED)) || state.is(Blocks.WATER);
        if (isWater) {
            BlockState placed = Blocks.BLUE_ICE.defaultBlockState();
            world.setBlockAndUpdate(pos, placed);
            frostFx(world, pos);
            if (mode == CoolingMode.MELT) {
                MeltManager.queue(world, pos, state, placed);
            }
            return true;
        }
        return false;
    }
    // VFX/SFX
    private static void steamFx(ServerLevel world, BlockPos pos) {
        // Effects are centred 1.05 above the block base, just over its top face.
        Vec3 center = new Vec3(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5);
        world.sendParticles(ParticleTypes.CLOUD, center.x, center.y, center.z, 12, 0.25, 0.15, 0.25, 0.01);
        world.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 0.7f, 1.0f + world.getRandom().nextFloat() * 0.2f);
    }
    private static void frostFx(ServerLevel world, BlockPos pos) {
        Vec3 center = new Vec3(pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5);
        world.sendParticles(ParticleTypes.SNOWFLAKE, center.x, center.y, center.z, 10, 0.25, 0.15, 0.25, 0.01);
        world.playSound(null, pos, ModSounds.ICECRACK, SoundSource.BLOCKS, 0.7f, 1.0f + world.getRandom().nextFloat() * 0.2f);
    }
    
    // Front-column offsets from the look direction.
    private static int frontOffsetX(ServerPlayer player) {
        Vec3 look = player.getLookAngle();
        // The look vector has unit length, so a component under 0.25 gives no offset. Looking
        // mostly down yields 0,0, making the front probes repeat the feet column; a diagonal look
        // such as 0.7,0.7 picks the diagonal neighbour.
        if (Math.abs(look.x) < 0.25) return 0;
        return look.x > 0 ? +1 : -1;
    }
    private static int frontOffsetZ(ServerPlayer player) {
        Vec3 look = player.getLookAngle();
        if (Math.abs(look.z) < 0.25) return 0;
        return look.z > 0 ? +1 : -1;
    }
    // Apply or remove a temporary 33% movement speed bonus while wearing the boots
    private static void applyMovementBonus(ServerPlayer player) {
        try {
            AttributeInstance attr = player.getAttribute(Attributes.MOVEMENT_SPEED);
            if (attr != null) {
                // ADD_MULTIPLIED_TOTAL with 0.33 scales the final speed by 1.33, e.g. base 0.10
                // becomes 0.133. Re-adding under the same id replaces the modifier instead of
                // stacking, and a transient modifier is not saved with the player.
                AttributeModifier mod = new AttributeModifier(BOOTS_SPEED_MOD_ID, BOOTS_SPEED_MULTIPLIER, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                attr.addOrUpdateTransientModifier(mod);
                return;
            }
        } catch (Throwable ignored) {
            // Fallback approach below
        }
        // Fallback: adjust the player's ability walking speed.
        try {
            net.minecraft.world.entity.player.Abilities abilities = player.getAbilities();
            float current = abilities.getWalkingSpeed();
            // The tolerance avoids sending an ability update every tick once the speed is set.
            if (Math.abs(current - BOOTS_WALK_SPEED) > 0.0001f) {
                abilities.setWalkingSpeed(BOOTS_WALK_SPEED);
                player.onUpdateAbilities();
            }
        } catch (Throwable ignored) {
            // fail safe without additional side-effects
        }
    }
    private static void resetMovementBonus(ServerPlayer player) {
        try {
            AttributeInstance attr = player.getAttribute(Attributes.MOVEMENT_SPEED);
            if (attr != null) {
                attr.removeModifier(BOOTS_SPEED_MOD_ID);
            }
        } catch (Throwable ignored) {
            // try fallback
        }
        // Runs regardless of the attribute path, so any walking speed other than 0.10 is reset
        // while the boots are not worn.
        try {
            net.minecraft.world.entity.player.Abilities abilities = player.getAbilities();
            float current = abilities.getWalkingSpeed();
            if (Math.abs(current - DEFAULT_WALK_SPEED) > 0.0001f) {
                abilities.setWalkingSpeed(DEFAULT_WALK_SPEED);
                player.onUpdateAbilities();
            }
        } catch (Throwable ignored) {
            // nothing
        }
    }
    // Keep Fire Resistance active while wearing the boots.
    // Short duration effect refreshed every tick; hidden particles for clean look.
    private static void applyFireImmunity(ServerPlayer player) {
        // Don't crash the tick loop if anything fails.
        try {
            // Lasts 10 ticks and is refreshed only while the mode is not OFF, so after switching
            // to OFF the effect ends within half a second at 20 TPS.
            player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE, 10, 0, false, false, false));
            if (player.isOnFire()) {
                player.clearFire();
            }
        } catch (Throwable ignored) {
            // nothing for now
        }
    }
}

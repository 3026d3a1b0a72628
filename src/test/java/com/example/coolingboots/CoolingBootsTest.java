/*
 * Runs the mod through whole server ticks: each test gets a fresh server and level, places blocks,
 * adds booted players, ticks, then asserts cells, player motion and speed, and the particles and
 * sounds the level recorded. Loader.start runs once per class, so registries, tick handlers and
 * MeltManager's pending map are static and outlive each test.
 */
package com.example.coolingboots;

import static com.example.coolingboots.melt.MeltManager.MELT_DELAY_TICKS;
import static net.minecraft.world.entity.EquipmentSlot.FEET;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.coolingboots.item.ModItems;
import com.example.coolingboots.sound.ModSounds;
import java.util.List;
import net.fabricmc.loader.Loader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoolingBootsTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel();

    {
        server.levels.add(level);
    }

    @BeforeAll
    static void startMod() throws Exception {
        // Once per class: handlers go on static tick event lists that every test's server reads.
        Loader.start();
    }

    @Test
    void startRegistersItemSoundAndGameRule() {
        assertSame(ModItems.COOLING_BOOTS, BuiltInRegistries.ITEM.getValue(id("cooling_boots")));
        assertSame(ModSounds.ICECRACK, BuiltInRegistries.SOUND_EVENT.getValue(id("icecrack")));
        // Default true from ServerRules, read back through the registered rule.
        assertTrue(level.getGameRules().get(allowPermanent()));
    }

    @Test
    void lavaUnderAndAheadTurnsToObsidian() {
        // Cells under the feet (y 63, 62) and one step south (z 1), where he looks.
        place(LAVA, 0, 63, 0, 62, 0, 63, 1, 62, 1);
        ServerPlayer player = booted(0, 64);
        // Mid-fall: the asserts expect fallDistance cleared and vertical motion set to 0.2.
        player.fallDistance = 3;
        tick(1);
        assertBlock(OBSIDIAN, 0, 63, 0, 62, 0, 63, 1, 62, 1);
        assertEquals(0.2, player.getDeltaMovement().y);
        assertEquals(0, player.fallDistance);
        assertTrue(level.sent.containsAll(List.of(ParticleTypes.CLOUD, SoundEvents.LAVA_EXTINGUISH)));
    }

    @Test
    void waterFreezesAndSpeedRisesOnlyWhileTheBootsAreWorn() {
        place(WATER, 0, 63, 0);
        // Holds water through its WATERLOGGED property without being a water cell; it must stay as
        // placed, and its wearer at 63.5 unmoved.
        Block slab = new Block("slab", Fluids.WATER, BlockStateProperties.WATERLOGGED);
        place(slab, 3, 63, 0);
        ServerPlayer player = booted(0, 64), onSlab = booted(3, 63.5);
        tick(1);
        assertBlock(BLUE_ICE, 0, 63, 0);
        assertBlock(slab, 3, 63, 0);
        assertEquals(63.5, onSlab.getY());
        assertTrue(level.sent.containsAll(List.of(ParticleTypes.SNOWFLAKE, ModSounds.ICECRACK)));
        // 0.133 = base 0.1 × (1 + 0.33) in getValue.
        assertEquals(0.133, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
        // Boots off: the next tick must leave new water unfrozen and speed back at the 0.1 base.
        player.setItemSlot(FEET, new ItemStack(new Item(new Item.Properties())));
        place(WATER, 0, 62, 0);
        tick(1);
        assertBlock(WATER, 0, 62, 0);
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
    }

    @Test
    void meltModeRestoresUnchangedCellsAfterTheDelay() {
        place(LAVA, 0, 63, 0, 63, 1);
        place(WATER, 0, 62, 0);
        // Still obsidian after 1 + 98 ticks but restored after one more, so the cell was queued at
        // game time 0 and fell due at 0 + 100.
        convertAndLeave(CoolingMode.MELT);
        // Replaced meanwhile, so meltDue sees another state there and keeps the stone.
        place(STONE, 0, 63, 1);
        tick(MELT_DELAY_TICKS - 2);
        assertBlock(OBSIDIAN, 0, 63, 0);
        tick(1);
        assertBlock(LAVA, 0, 63, 0);
        assertBlock(WATER, 0, 62, 0);
        assertBlock(STONE, 0, 63, 1);
    }

    @Test
    void permanentModeKeepsItsCellsUntilTheKillswitchTurnsItToMelt() {
        place(LAVA, 0, 63, 0);
        convertAndLeave(CoolingMode.PERMANENT);
        // A full delay passes and the obsidian stays: PERMANENT cells are not restored.
        tick(MELT_DELAY_TICKS);
        assertBlock(OBSIDIAN, 0, 63, 0);
        // Killswitch off: the next PERMANENT boots read back as MELT and their cell returns after
        // the delay.
        level.getGameRules().set(allowPermanent(), false);
        place(LAVA, 0, 63, 0);
        ServerPlayer player = convertAndLeave(CoolingMode.PERMANENT);
        assertEquals(CoolingMode.MELT, CoolingMode.get(player.getItemBySlot(FEET)));
        tick(MELT_DELAY_TICKS);
        assertBlock(LAVA, 0, 63, 0);
    }

    @Test
    void offModeConvertsNothingAndGivesNoFireResistance() {
        place(LAVA, 0, 63, 0);
        ServerPlayer player = convertAndLeave(CoolingMode.OFF);
        assertBlock(LAVA, 0, 63, 0);
        assertFalse(player.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    @Test
    void startOfTickPassFreezesTheWaterASinkingPlayerIsIn() {
        place(WATER, 0, 63, 0);
        ServerPlayer player = booted(0, 63.5);
        player.setDeltaMovement(0, -0.3, 0);
        tick(1);
        assertBlock(BLUE_ICE, 0, 63, 0);
        // Frozen before the end-of-tick pass could lift him: he keeps his place.
        assertEquals(63.5, player.getY());
    }

    @Test
    void fastFallConvertsTheFluidFallenThrough() {
        place(LAVA, 0, 69, 0);
        // The feet drop from 71.4 to 68.9 between ticks, passing cell y 69 without standing in it;
        // that cell must still convert.
        ServerPlayer player = booted(0, 71.4);
        tick(1);
        player.setPos(0.5, 68.9, 0.5);
        player.setDeltaMovement(0, -1.5, 0);
        tick(1);
        assertBlock(OBSIDIAN, 0, 69, 0);
    }

    @Test
    void leavingTheGroundBoostsTheJump() {
        ServerPlayer player = booted(0, 64);
        player.setOnGround(true);
        tick(1);
        player.setOnGround(false);
        // Off the ground after a grounded tick: a 0.42 jump must come back scaled by 1.33.
        player.setDeltaMovement(0, 0.42, 0);
        tick(1);
        assertEquals(0.42 * 1.33, player.getDeltaMovement().y, 1e-9);
    }

    @Test
    void fireAtTheFeetIsPutOut() {
        place(FIRE, 0, 64, 0);
        place(SOUL_FIRE, 3, 64, 0);
        ServerPlayer player = booted(0, 64);
        booted(3, 64);
        player.setRemainingFireTicks(100);
        tick(1);
        assertBlock(AIR, 0, 64, 0);
        assertBlock(AIR, 3, 64, 0);
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertFalse(player.isOnFire());
    }

    @Test
    void cellsBeyondReachStayButTheSinkingPlayerIsLifted() {
        // Border 1 spans -0.5 to 0.5; cell 0's centre sits at 0 + 0.5 = 0.5, not below 0.5, so the
        // cells at x 0 and 5 are out of reach.
        level.setBorderSize(1);
        place(LAVA, 0, 63, 0);
        place(FIRE, 5, 64, 0);
        ServerPlayer sinking = booted(0, 63.5);
        sinking.setDeltaMovement(0, -0.3, 0);
        booted(5, 64);
        tick(1);
        assertBlock(LAVA, 0, 63, 0);
        assertBlock(FIRE, 5, 64, 0);
        // Lifted to 64.0001 with vertical motion zeroed, though the lava below stays.
        assertEquals(64.0001, sinking.getY(), 1e-9);
        assertEquals(0, sinking.getDeltaMovement().y);
    }

    @Test
    void spectatorsUnloadedChunksAndFailingPlayersStopNoOther() {
        // Listed first, it throws from isSpectator; the player added last, at x 8, must still get
        // fire resistance.
        server.getPlayerList().getPlayers().add(new ServerPlayer(level) {
            @Override
            public boolean isSpectator() {
                throw new IllegalStateException();
            }
        });
        place(LAVA, 0, 63, 0);
        place(LAVA, 40, 63, 0);
        booted(0, 64).setSpectator(true);
        booted(40, 64);
        // Chunk 2, 0 by x >> 4 and z >> 4, which also holds the lava at 40, 63, 0.
        level.unloadChunkAt(new BlockPos(40, 64, 0));
        ServerPlayer after = booted(8, 64);
        tick(1);
        assertBlock(LAVA, 0, 63, 0);
        assertBlock(LAVA, 40, 63, 0);
        assertTrue(after.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    // Boots in the given mode work for one tick, then the player leaves.
    private ServerPlayer convertAndLeave(CoolingMode mode) {
        ServerPlayer player = booted(0, 64);
        CoolingMode.set(player.getItemBySlot(FEET), mode);
        tick(1);
        // Gone from the player list, so later ticks find no wearer.
        server.getPlayerList().getPlayers().remove(player);
        return player;
    }

    // In the middle of cell x, 0 with his feet at y, looking south (+z)
    private ServerPlayer booted(int x, double y) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x + 0.5, y, 0.5);
        player.setItemSlot(FEET, new ItemStack(ModItems.COOLING_BOOTS));
        server.getPlayerList().getPlayers().add(player);
        return player;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }

    // Column x, then y, z pairs
    private void place(Block block, int x, int... yz) {
        // An odd count of yz values throws ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < yz.length; i += 2) level.setBlockAndUpdate(new BlockPos(x, yz[i], yz[i + 1]), block.defaultBlockState());
    }

    private void assertBlock(Block block, int x, int... yz) {
        // A cell never set reads as AIR's default state, so assertBlock(AIR, …) holds for
        // untouched cells too.
        for (int i = 0; i < yz.length; i += 2) assertEquals(block.defaultBlockState(), level.getBlockState(new BlockPos(x, yz[i], yz[i + 1])));
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(CoolingBoots.MOD_ID, path);
    }

    @SuppressWarnings("unchecked")
    private static GameRule<Boolean> allowPermanent() {
        return (GameRule<Boolean>) BuiltInRegistries.GAME_RULE.getValue(id("allow_permanent"));
    }
}

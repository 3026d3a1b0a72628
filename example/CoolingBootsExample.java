// The host's part (see README).
import com.example.coolingboots.item.ModItems;
import com.example.coolingboots.melt.MeltManager;

import net.fabricmc.loader.Loader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public final class CoolingBootsExample {
    public static void main(String[] args) throws Exception {
        // Reads fabric.mod.json and runs the mod's initializer, which hangs its handlers on the
        // static tick event lists that server.tick calls.
        Loader.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel();
        server.levels.add(level);
        for (int z = 0; z < 8; z++) {
            // Row x 0, y 63, right under the feet at y 64: z 0 to 3 lava, z 4 to 7 water.
            level.setBlockAndUpdate(new BlockPos(0, 63, z), (z < 4 ? Blocks.LAVA : Blocks.WATER).defaultBlockState());
        }
        ServerPlayer player = new ServerPlayer(level);
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.COOLING_BOOTS));
        server.getPlayerList().getPlayers().add(player);
        // South, the way he looks, one cell a tick
        for (int z = 0; z <= 8; z++) {
            // Feet in the cell centre; the last step, z 8, is off the row.
            player.setPos(0.5, 64, z + 0.5);
            server.tick();
        }
        print(level);
        // Game time is 9 after the walk, so these 100 ticks reach 109, the latest due tick any
        // cell queued during the walk can have (9 + 100).
        for (int i = 0; i < MeltManager.MELT_DELAY_TICKS; i++) {
            server.tick();
        }
        print(level);
    }

    private static void print(ServerLevel level) {
        for (int z = 0; z < 8; z++) {
            System.out.print(level.getBlockState(new BlockPos(0, 63, z)) + " ");
        }
        System.out.println();
    }
}

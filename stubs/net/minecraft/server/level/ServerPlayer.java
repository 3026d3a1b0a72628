// Stand-in for the game: no physics, only the host and the mod move a player.
package net.minecraft.server.level;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public double fallDistance;
    private final ServerLevel level;
    private final UUID uuid = UUID.randomUUID();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final AttributeInstance movementSpeed = new AttributeInstance(0.1);
    private final Abilities abilities = new Abilities();
    private final Set<Identifier> effects = new HashSet<>();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround, spectator;
    private int remainingFireTicks;

    public ServerPlayer(ServerLevel level) { this.level = level; }

    public ServerLevel level() { return level; }
    public UUID getUUID() { return uuid; }
    public boolean isSpectator() { return spectator; }
    public void setSpectator(boolean spectator) { this.spectator = spectator; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public AABB getBoundingBox() { return new AABB(y); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    // Yaw 0 looks south (+z), pitch 90 down.
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /**
     * Border only; the game also checks spawn protection.
     */
    public boolean mayInteract(ServerLevel level, BlockPos pos) { return level.isWithinBorder(pos); }

    // Absolute coordinates only: the mod passes no relative flags and the look it has.
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
        setPos(x, y, z);
    }

    public AttributeInstance getAttribute(Identifier attribute) {
        // The id is ignored: every attribute gives the movement-speed instance, where the game
        // looks the id up.
        return movementSpeed;
    }

    public Abilities getAbilities() { return abilities; }
    public void onUpdateAbilities() {} // tells the client, which is not here

    /**
     * Keeps only the id, so effects never expire and the amplifier is lost, unlike the game.
     */
    public void addEffect(MobEffectInstance effect) { effects.add(effect.effect()); }
    public boolean hasEffect(Identifier effect) { return effects.contains(effect); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void clearFire() { remainingFireTicks = 0; }
}

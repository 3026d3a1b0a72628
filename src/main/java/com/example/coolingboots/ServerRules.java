/*
 * Registers a boolean game rule, default true, named allow_permanent in the mod's namespace, and
 * reads it from a level's rules. register must run first: until then allowPermanent is null and
 * isPermanentAllowed has no rule to look up.
 */
package com.example.coolingboots;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

// Killswitch: /gamerule coolingboots:allow_permanent false
public final class ServerRules {
    private ServerRules() {}

    private static GameRule<Boolean> allowPermanent;

    public static void register() {
        allowPermanent = GameRuleBuilder.forBoolean(true).category(GameRuleCategory.PLAYER)
                .buildAndRegister(Identifier.fromNamespaceAndPath(CoolingBoots.MOD_ID, "allow_permanent"));
    }

    public static boolean isPermanentAllowed(ServerLevel level) {
        return level.getGameRules().get(allowPermanent);
    }
}

package com.example.coolingboots;

import com.example.coolingboots.event.ModEvents;
import com.example.coolingboots.item.ModItems;
import com.example.coolingboots.melt.MeltManager;
import com.example.coolingboots.sound.ModSounds;

import net.fabricmc.api.ModInitializer;

// Entry point: the boots, their sound and game rule, then the tick handlers.
public final class CoolingBoots implements ModInitializer {
    public static final String MOD_ID = "coolingboots";

    @Override
    public void onInitialize() {
        ModItems.register();
        ModSounds.register();
        ServerRules.register();
        ModEvents.register();
        MeltManager.register();
    }
}

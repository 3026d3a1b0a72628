/*
 * Creates the icecrack sound event at class load, named in the mod's namespace, and registers it
 * under its own location so the registry holds the constant itself.
 */
package com.example.coolingboots.sound;

import com.example.coolingboots.CoolingBoots;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    private ModSounds() {}

    // Played when water freezes to blue ice
    public static final SoundEvent ICECRACK =
            SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath(CoolingBoots.MOD_ID, "icecrack"));

    public static void register() {
        Registry.register(BuiltInRegistries.SOUND_EVENT, ICECRACK.location(), ICECRACK);
    }
}

/*
 * Builds the boots item once, at class load, stacking to one and equippable in the feet slot;
 * register then puts that same instance in the item registry.
 */
package com.example.coolingboots.item;

import com.example.coolingboots.CoolingBoots;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public final class ModItems {
    private ModItems() {}

    /**
     * Shared by setId and Registry.register, so the item's own id and its registry id match.
     */
    private static final ResourceKey<Item> COOLING_BOOTS_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(CoolingBoots.MOD_ID, "cooling_boots"));
    // One pair per stack, worn in the feet slot
    public static final Item COOLING_BOOTS =
            new Item(new Item.Properties().setId(COOLING_BOOTS_KEY).stacksTo(1).equippable(EquipmentSlot.FEET));

    public static void register() {
        Registry.register(BuiltInRegistries.ITEM, COOLING_BOOTS_KEY, COOLING_BOOTS);
    }
}

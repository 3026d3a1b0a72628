// Stand-in for the game: only the game reads an item's settings.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    public Item(Properties properties) {}

    public static class Properties {
        public Properties setId(ResourceKey<Item> id) { return this; }
        public Properties stacksTo(int maxStackSize) { return this; }
        public Properties equippable(EquipmentSlot slot) { return this; }
    }
}

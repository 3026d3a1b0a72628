package com.example.coolingboots;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

// Kept in the stack's custom data, so /give and /item can set it (see README).
public enum CoolingMode {
    OFF, MELT, PERMANENT;

    private static final String KEY = "cooling_mode";

    // No entry, or one we don't know, reads as MELT.
    public static CoolingMode get(ItemStack stack) {
        String name = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getStringOr(KEY, "");
        for (CoolingMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) return mode;
        }
        return MELT;
    }

    public static void set(ItemStack stack, CoolingMode mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putString(KEY, mode.name()));
    }
}

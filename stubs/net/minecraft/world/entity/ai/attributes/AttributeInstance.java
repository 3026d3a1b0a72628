// Stand-in for the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public final class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void removeModifier(Identifier id) { modifiers.remove(id); }

    // ADD_MULTIPLIED_TOTAL, the one operation here
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) value *= 1 + modifier.amount();
        // No clamp to the attribute's range, which the game applies.
        return value;
    }
}

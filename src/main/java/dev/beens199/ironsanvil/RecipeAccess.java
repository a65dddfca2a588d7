/*
 * Exposes whether an Arcane Anvil recipe imbues, and its left item.
 */
package dev.beens199.ironsanvil;

import net.minecraft.world.item.Item;

public interface RecipeAccess {
    boolean isaaod$isImbue();

    Item isaaod$leftItem();
}

// Stand-in for Iron's Spells, with game content.
package io.redspace.ironsspellbooks.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class ItemRegistry {
    private static final Item scroll = new Item("scroll");
    public static final Supplier<Item> SCROLL = () -> scroll;
    public static final List<Item> IMBUABLE = new ArrayList<>(List.of(new Item("sword"), new Item("staff")));
}

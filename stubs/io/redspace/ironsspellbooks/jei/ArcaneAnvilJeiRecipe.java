// Stand-in for Iron's Spells.
package io.redspace.ironsspellbooks.jei;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ArcaneAnvilJeiRecipe {
    enum Type { Imbue, Upgrade }

    final Type type;
    final Item leftItem;
    private AbstractSpell spell;
    private int level;

    public ArcaneAnvilJeiRecipe(Item leftItem, AbstractSpell spell) {
        this.type = Type.Imbue;
        this.leftItem = leftItem;
    }

    public ArcaneAnvilJeiRecipe(AbstractSpell spell, int level) {
        this.type = Type.Upgrade;
        this.leftItem = ItemRegistry.SCROLL.get();
        this.spell = spell;
        this.level = level;
    }

    public Tuple<List<ItemStack>, List<ItemStack>, List<ItemStack>> getRecipeItems() {
        if (type == Type.Upgrade) return new Tuple<>(List.of(stack(leftItem, spell, level)), List.of(stack(leftItem, spell, level)), List.of(stack(leftItem, spell, level + 1)));
        List<ItemStack> left = new ArrayList<>(), right = new ArrayList<>(), output = new ArrayList<>();
        for (AbstractSpell s : SpellRegistry.getEnabledSpells())
            for (int l = s.getMinLevel(); l <= s.getMaxLevel(); l++) {
                left.add(new ItemStack(leftItem));
                right.add(stack(ItemRegistry.SCROLL.get(), s, l));
                output.add(stack(leftItem, s, l));
            }
        return new Tuple<>(left, right, output);
    }

    private static ItemStack stack(Item item, AbstractSpell spell, int level) {
        ItemStack stack = new ItemStack(item);
        ISpellContainer.createScrollContainer(spell, level, stack);
        return stack;
    }

    public String toString() {
        return getRecipeItems().toString();
    }

    public record Tuple<A, B, C>(A a, B b, C c) {
        public String toString() {
            return a + " + " + b + " -> " + c;
        }
    }
}

// Stand-in for Iron's Spells.
package io.redspace.ironsspellbooks.jei;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import net.minecraft.world.item.Item;

public class ArcaneAnvilRecipeMaker {
    public static List<ArcaneAnvilJeiRecipe> getRecipes() {
        List<ArcaneAnvilJeiRecipe> recipes = new ArrayList<>();
        for (AbstractSpell spell : SpellRegistry.getEnabledSpells())
            for (int level = spell.getMinLevel(); level < spell.getMaxLevel(); level++) recipes.add(new ArcaneAnvilJeiRecipe(spell, level));
        for (Item weapon : ItemRegistry.IMBUABLE) recipes.add(new ArcaneAnvilJeiRecipe(weapon, (AbstractSpell) null));
        return recipes;
    }
}

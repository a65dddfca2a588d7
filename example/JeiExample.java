// Stand-in for JEI: its start-up and lookups.
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.jei.ArcaneAnvilRecipeCategory;
import io.redspace.ironsspellbooks.jei.JeiPlugin;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.advanced.IRecipeManagerPlugin;
import mezz.jei.api.recipe.advanced.IRecipeManagerPluginHelper;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Plays the JEI side of start-up: it passes itself to Iron's Spells' JeiPlugin as both the
 * advanced and the recipe registration. It keeps the plugin and recipe list it gets back, then
 * runs focused and unfocused recipe queries against that plugin.
 */
public class JeiExample implements IAdvancedRegistration, IRecipeRegistration {
    static final Item ANVIL = new Item("arcane_anvil");
    static final Item SWORD = ItemRegistry.IMBUABLE.get(0);
    static final Item SCROLL = ItemRegistry.SCROLL.get();
    /**
     * Index 1 of the enabled spells, which with fireball then heal in the registry is heal.
     */
    static final AbstractSpell HEAL = SpellRegistry.getEnabledSpells().get(1);
    final ArcaneAnvilRecipeCategory category = new ArcaneAnvilRecipeCategory();
    /**
     * Stays null unless addRecipeManagerPlugin is called while registerAdvanced runs; lookup and
     * all then give empty lists.
     */
    IRecipeManagerPlugin plugin;
    List<?> recipes;

    JeiExample() {
        JeiPlugin irons = new JeiPlugin();
        irons.registerAdvanced(this);
        irons.registerRecipes(this);
    }

    public void addRecipeManagerPlugin(IRecipeManagerPlugin plugin) {
        this.plugin = plugin;
    }

    public IRecipeManagerPluginHelper getRecipeManagerPluginHelper() {
        // A focus counts as an arcane anvil catalyst only when its item is the ANVIL instance
        // itself, because == compares references, so a separate Item("arcane_anvil") fails. The
        // recipe type is ignored, and a focus without an item stack throws from orElseThrow.
        return (type, focus) -> focus.getTypedValue().getItemStack().orElseThrow().m_41720_() == ANVIL;
    }

    public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        // Keeps only the latest list and ignores the type; JeiPlugin calls this once, from
        // registerRecipes.
        recipes = list;
    }

    List<?> lookup(RecipeIngredientRole role, Item item, AbstractSpell spell, int level) {
        ItemStack stack = new ItemStack(item);
        // With a spell the stack carries it at that level, so a sword with heal 2 stands for an
        // imbued sword; without one the stack stays plain.
        if (spell != null) ISpellContainer.createScrollContainer(spell, level, stack);
        Focus focus = new Focus(() -> Optional.of(stack), role);
        // No plugin, or a plugin that does not report the arcane anvil type for this focus, means
        // no recipes.
        if (plugin == null || !plugin.getRecipeTypes(focus).contains(category.getRecipeType())) return List.of();
        return plugin.getRecipes(category, focus);
    }

    /**
     * Components named getTypedValue and getRole give accessors that implement IFocus; the typed
     * value wraps the single stack.
     */
    record Focus(ITypedIngredient<ItemStack> getTypedValue, RecipeIngredientRole getRole) implements IFocus<ItemStack> {}

    List<?> all() {
        return plugin == null ? List.of() : plugin.getRecipes(category);
    }

    public static void main(String[] args) {
        JeiExample jei = new JeiExample();
        System.out.println("Registered: " + jei.recipes);
        System.out.println("Sword: " + jei.lookup(RecipeIngredientRole.INPUT, SWORD, null, 0));
        System.out.println("Heal 3 scroll: " + jei.lookup(RecipeIngredientRole.INPUT, SCROLL, HEAL, 3));
        System.out.println("Heal 2 sword (output): " + jei.lookup(RecipeIngredientRole.OUTPUT, SWORD, HEAL, 2));
        System.out.println("Arcane Anvil: " + jei.lookup(RecipeIngredientRole.CATALYST, ANVIL, null, 0));
        System.out.println("Category: " + jei.all());
        System.out.println("Blank scroll: " + jei.lookup(RecipeIngredientRole.INPUT, SCROLL, null, 0));
    }
}

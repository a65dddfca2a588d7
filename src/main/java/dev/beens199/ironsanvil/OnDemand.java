/*
 * Splits Arcane Anvil JEI recipes into weapon Imbue recipes, which are held back, and all others,
 * which are returned for normal registration. A recipe manager plugin then answers JEI lookups by
 * building one weapon-and-spell recipe per request from the held-back set. register must run
 * before capture, because capture leaves the list untouched unless the plugin was registered.
 * Shared data lives in a volatile State that is replaced as a whole, and clear resets it along
 * with the registration and warning flags.
 */
package dev.beens199.ironsanvil;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;
import io.redspace.ironsspellbooks.jei.ArcaneAnvilRecipeCategory;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.advanced.IRecipeManagerPlugin;
import mezz.jei.api.recipe.advanced.IRecipeManagerPluginHelper;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IAdvancedRegistration;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class OnDemand {
    private static final Logger LOG = Logger.getLogger("irons_anvil_on_demand");
    /**
     * Holds the deferred Imbue recipes and a map from each Imbue weapon item to its recipe;
     * readers take one snapshot of it, as getRecipes does, so the list and map they use belong
     * together.
     */
    private static volatile State state = new State(List.of(), new IdentityHashMap<>());
    private static volatile boolean managerRegistered;
    /**
     * Set once per reload so only the first unreadable spell container gets logged.
     */
    private static final AtomicBoolean warnedBadSpell = new AtomicBoolean();

    /**
     * Every recipe must implement RecipeAccess, and a missing weapon or a non-accessor recipe
     * aborts the whole capture, so JEI gets back the full original list. If two Imbue recipes
     * share a weapon item, the later one wins in the map but both stay in the deferred list.
     */
    public static List<ArcaneAnvilJeiRecipe> capture(List<ArcaneAnvilJeiRecipe> recipes) {
        if (!managerRegistered) {
            LOG.info("Optimization inactive: keeping the original Arcane Anvil recipe registration.");
            return recipes;
        }
        List<ArcaneAnvilJeiRecipe> keep = new ArrayList<>();
        List<ArcaneAnvilJeiRecipe> deferred = new ArrayList<>();
        IdentityHashMap<Item, ArcaneAnvilJeiRecipe> weapons = new IdentityHashMap<>();
        try {
            for (ArcaneAnvilJeiRecipe r : recipes) {
                if (r instanceof RecipeAccess access) {
                    if (access.isaaod$isImbue()) {
                        deferred.add(r);
                        Item item = Objects.requireNonNull(access.isaaod$leftItem(), "Missing Imbue weapon");
                        weapons.put(item, r);
                    } else keep.add(r);
                } else throw new IllegalStateException("Recipe accessor transformer was not applied");
            }
        } catch (RuntimeException | LinkageError e) {
            clear();
            LOG.log(Level.WARNING, "Optimization disabled: keeping all original recipes because capture failed.", e);
            return recipes;
        }
        // State is published only after the loop finishes, so a failure part-way never leaves
        // half-filled data visible to the plugin.
        state = new State(List.copyOf(deferred), weapons);
        LOG.info("Deferred " + deferred.size() + " weapon Imbue recipes; retained " + keep.size()
                + " other Arcane Anvil recipes. No Imbue stacks were expanded.");
        return keep;
    }

    /**
     * Clearing first drops state from any earlier registration. A missing property counts as true,
     * and any value other than "true" (case-insensitive) turns the optimization off.
     */
    public static void register(IAdvancedRegistration registration) {
        clear();
        if (!Boolean.parseBoolean(System.getProperty("ironsAnvilOnDemand.enabled", "true"))) {
            LOG.info("Optimization disabled by ironsAnvilOnDemand.enabled=false.");
            return;
        }
        try {
            registration.addRecipeManagerPlugin(new Manager(registration.getRecipeManagerPluginHelper()));
            // Set only after addRecipeManagerPlugin returns, so a failed registration keeps
            // capture in pass-through mode.
            managerRegistered = true;
            LOG.info("Registered on-demand Arcane Anvil lookup.");
        } catch (RuntimeException | LinkageError e) {
            LOG.log(Level.WARNING, "Could not register on-demand lookup; original recipes will be kept.", e);
        }
    }

    public static void clear() {
        state = new State(List.of(), new IdentityHashMap<>());
        managerRegistered = false;
        warnedBadSpell.set(false);
    }

    private record State(List<ArcaneAnvilJeiRecipe> recipes, IdentityHashMap<Item, ArcaneAnvilJeiRecipe> weapons) {}

    /**
     * Returns a spell only when the container reports exactly one active spell, and only the first
     * slot whose spell is enabled and whose level lies within that spell's minimum and maximum.
     * Otherwise, including when reading throws, it returns null. For example, a scroll holding one
     * spell at level 6 whose maximum is 5 yields null.
     */
    private static SpellData spell(ItemStack stack) {
        try {
            ISpellContainer c = ISpellContainer.get(stack);
            if (c == null || c.isEmpty() || c.getActiveSpellCount() != 1) return null;
            for (int i = 0; i < c.getMaxSpellCount(); i++) {
                SpellData d = c.getSpellAtIndex(i);
                if (d == null || d == SpellData.EMPTY || d.getSpell() == null || !d.getSpell().isEnabled()) continue;
                int level = d.getLevel();
                if (level < d.getSpell().getMinLevel() || level > d.getSpell().getMaxLevel()) continue;
                return d;
            }
        } catch (RuntimeException e) {
            if (warnedBadSpell.compareAndSet(false, true))
                LOG.log(Level.WARNING, "Ignored an unreadable spell container during lookup (further warnings suppressed until reload).", e);
        }
        return null;
    }

    private static final class Manager implements IRecipeManagerPlugin {
        private final IRecipeManagerPluginHelper helper;

        Manager(IRecipeManagerPluginHelper helper) {
            this.helper = helper;
        }

        private RecipeType<ArcaneAnvilJeiRecipe> type() {
            return ArcaneAnvilRecipeCategory.ARCANE_ANVIL_RECIPE_RECIPE_TYPE;
        }

        /**
         * Nothing is handled while no Imbue recipes are deferred. Catalyst focuses always qualify.
         * An input focus qualifies for a known weapon, or for a scroll holding one valid spell. An
         * output focus qualifies only for a known weapon.
         */
        private boolean handled(IFocus<?> focus) {
            if (state.recipes.isEmpty()) return false;
            if (helper.isRecipeCatalyst(type(), focus)) return true;
            Optional<ItemStack> s = focus.getTypedValue().getItemStack();
            if (s.isEmpty()) return false;
            ItemStack stack = s.get();
            if (focus.getRole() == RecipeIngredientRole.INPUT)
                return state.weapons.containsKey(stack.m_41720_()) || stack.m_41720_() == ItemRegistry.SCROLL.get() && spell(stack) != null;
            return focus.getRole() == RecipeIngredientRole.OUTPUT && state.weapons.containsKey(stack.m_41720_());
        }

        public <V> List<RecipeType<?>> getRecipeTypes(IFocus<V> focus) {
            return handled(focus) ? List.of(type()) : List.of();
        }

        @SuppressWarnings("unchecked")
        public <T, V> List<T> getRecipes(IRecipeCategory<T> category, IFocus<V> focus) {
            if (!category.getRecipeType().equals(type()) || !handled(focus)) return List.of();
            // A catalyst focus gets the same example list as a whole-category request.
            if (helper.isRecipeCatalyst(type(), focus)) return (List<T>) overview();
            ItemStack stack = focus.getTypedValue().getItemStack().orElseThrow();
            State current = state;
            ArcaneAnvilJeiRecipe weapon = current.weapons.get(stack.m_41720_());
            if (weapon != null) {
                // An output focus on a weapon that already holds a spell shows a recipe bound to
                // that exact spell. An input focus on the weapon shows the stored recipe instead.
                SpellData selected = focus.getRole() == RecipeIngredientRole.OUTPUT ? spell(stack) : null;
                return (List<T>) List.of(selected == null ? weapon : bound(weapon, selected));
            }
            // A focused scroll produces one bound recipe per deferred weapon; with 40 deferred
            // weapons and a level-2 scroll, 40 recipes come back.
            SpellData selected = spell(stack);
            if (selected == null) return List.of();
            List<ArcaneAnvilJeiRecipe> result = new ArrayList<>(current.recipes.size());
            for (ArcaneAnvilJeiRecipe r : current.recipes) result.add(bound(r, selected));
            return (List<T>) result;
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getRecipes(IRecipeCategory<T> category) {
            return category.getRecipeType().equals(type()) ? (List<T>) overview() : List.of();
        }

        /**
         * Every deferred weapon is paired with the first enabled spell at its minimum level. If no
         * spells are enabled, the list is empty.
         */
        private List<ArcaneAnvilJeiRecipe> overview() {
            List<AbstractSpell> spells = SpellRegistry.getEnabledSpells();
            if (spells.isEmpty()) return List.of();
            AbstractSpell first = spells.get(0);
            SpellData example = new SpellData(first, first.getMinLevel());
            List<ArcaneAnvilJeiRecipe> examples = new ArrayList<>(state.recipes.size());
            for (ArcaneAnvilJeiRecipe r : state.recipes) examples.add(bound(r, example));
            return examples;
        }
    }

    private static ArcaneAnvilJeiRecipe bound(ArcaneAnvilJeiRecipe original, SpellData selected) {
        // The cast holds because capture placed only RecipeAccess recipes into the deferred list.
        return new BoundRecipe(((RecipeAccess) original).isaaod$leftItem(), selected);
    }

    // Imbue recipe for a single weapon and spell; the stacks are built only when JEI asks for them.
    private static final class BoundRecipe extends ArcaneAnvilJeiRecipe {
        private final Item weapon;
        private final SpellData selected;

        BoundRecipe(Item weapon, SpellData selected) {
            // The superclass receives a null spell; getRecipeItems below builds the stacks from
            // the fields instead.
            super(weapon, (AbstractSpell) null);
            this.weapon = weapon;
            this.selected = selected;
        }

        @Override
        public Tuple<List<ItemStack>, List<ItemStack>, List<ItemStack>> getRecipeItems() {
            ItemStack left = new ItemStack(weapon);
            ItemStack scroll = new ItemStack(ItemRegistry.SCROLL.get());
            ItemStack output = new ItemStack(weapon);
            // The scroll input and the weapon output both carry the selected spell at its level,
            // while the left weapon stays plain.
            ISpellContainer.createScrollContainer(selected.getSpell(), selected.getLevel(), scroll);
            ISpellContainer.createScrollContainer(selected.getSpell(), selected.getLevel(), output);
            return new Tuple<>(List.of(left), List.of(scroll), List.of(output));
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof BoundRecipe r)) return false;
            // Equality compares the weapon and spell by identity, plus the level, so recipes built
            // in separate lookups still compare equal; hashCode uses the same three values.
            return weapon == r.weapon && selected.getSpell() == r.selected.getSpell() && selected.getLevel() == r.selected.getLevel();
        }

        @Override
        public int hashCode() {
            return 31 * (31 * System.identityHashCode(weapon) + System.identityHashCode(selected.getSpell())) + selected.getLevel();
        }
    }
}

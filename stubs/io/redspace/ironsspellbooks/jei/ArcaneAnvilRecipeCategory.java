// Stand-in for Iron's Spells.
package io.redspace.ironsspellbooks.jei;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

public class ArcaneAnvilRecipeCategory implements IRecipeCategory<ArcaneAnvilJeiRecipe> {
    public static final RecipeType<ArcaneAnvilJeiRecipe> ARCANE_ANVIL_RECIPE_RECIPE_TYPE = new RecipeType<>();

    public RecipeType<ArcaneAnvilJeiRecipe> getRecipeType() {
        return ARCANE_ANVIL_RECIPE_RECIPE_TYPE;
    }
}

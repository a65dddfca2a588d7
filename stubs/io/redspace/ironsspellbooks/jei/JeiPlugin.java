// Stand-in for Iron's Spells.
package io.redspace.ironsspellbooks.jei;

import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

public class JeiPlugin {
    public void registerAdvanced(IAdvancedRegistration registration) {
    }

    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(ArcaneAnvilRecipeCategory.ARCANE_ANVIL_RECIPE_RECIPE_TYPE, ArcaneAnvilRecipeMaker.getRecipes());
    }
}

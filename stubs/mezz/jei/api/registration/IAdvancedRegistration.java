// Stand-in for JEI.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.advanced.IRecipeManagerPlugin;
import mezz.jei.api.recipe.advanced.IRecipeManagerPluginHelper;

public interface IAdvancedRegistration {
    void addRecipeManagerPlugin(IRecipeManagerPlugin plugin);

    IRecipeManagerPluginHelper getRecipeManagerPluginHelper();
}

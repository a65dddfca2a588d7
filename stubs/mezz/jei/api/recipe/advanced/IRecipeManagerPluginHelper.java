// Stand-in for JEI.
package mezz.jei.api.recipe.advanced;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipeManagerPluginHelper {
    boolean isRecipeCatalyst(RecipeType<?> type, IFocus<?> focus);
}

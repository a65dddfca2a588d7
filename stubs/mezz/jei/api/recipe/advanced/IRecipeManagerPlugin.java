// Stand-in for JEI.
package mezz.jei.api.recipe.advanced;

import java.util.List;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeManagerPlugin {
    <V> List<RecipeType<?>> getRecipeTypes(IFocus<V> focus);

    <T, V> List<T> getRecipes(IRecipeCategory<T> category, IFocus<V> focus);

    <T> List<T> getRecipes(IRecipeCategory<T> category);
}

// Stand-in for JEI.
package mezz.jei.api.recipe;

/**
 * JEI's RecipeType compares by uid and class; this one by identity.
 */
public final class RecipeType<T> {
}

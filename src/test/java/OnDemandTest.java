/*
 * JUnit checks of the patched start-up and lookups, with two spells (fireball at levels 1 to 3,
 * heal at 2 to 4) and two imbuable items (sword, staff). That makes four upgrade recipes, one for
 * each level below a spell's maximum, plus two imbue recipes, which is where the counts come from.
 */
import static mezz.jei.api.recipe.RecipeIngredientRole.CATALYST;
import static mezz.jei.api.recipe.RecipeIngredientRole.INPUT;
import static mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.beens199.ironsanvil.RecipeAccess;
import io.redspace.ironsspellbooks.jei.ArcaneAnvilJeiRecipe;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import org.junit.Test;

// Each test runs on a newly started JEI.
public class OnDemandTest extends JeiExample {
    @Test
    public void startUpDefersImbueRecipes() {
        assertEquals(4, recipes.size());
        // Only the four upgrade recipes reach JEI at start-up; the cast needs the RecipeAccess
        // interface that Agent adds.
        for (Object r : recipes) assertTrue(!((RecipeAccess) r).isaaod$isImbue());
    }

    @Test
    public void switchedOffKeepsEveryRecipe() {
        System.setProperty("ironsAnvilOnDemand.enabled", "false");
        JeiExample off = new JeiExample();
        // Cleared at once so that later tests in the same JVM start with the property unset.
        System.clearProperty("ironsAnvilOnDemand.enabled");
        assertTrue(off.plugin == null);
        assertEquals(6, off.recipes.size());
    }

    @Test
    public void scrollFindsEveryWeapon() {
        assertEquals("[[sword] + [scroll heal 3] -> [sword heal 3], [staff] + [scroll heal 3] -> [staff heal 3]]", lookup(INPUT, SCROLL, HEAL, 3).toString());
    }

    @Test
    public void weaponAndImbuedWeaponFindTheirRecipe() {
        assertEquals("[" + new ArcaneAnvilJeiRecipe(SWORD, null) + "]", lookup(INPUT, SWORD, null, 0).toString());
        assertEquals("[[sword] + [scroll heal 2] -> [sword heal 2]]", lookup(OUTPUT, SWORD, HEAL, 2).toString());
    }

    @Test
    public void anvilAndCategoryShowFirstSpell() {
        String expected = "[[sword] + [scroll fireball 1] -> [sword fireball 1], [staff] + [scroll fireball 1] -> [staff fireball 1]]";
        assertEquals(expected, lookup(CATALYST, ANVIL, null, 0).toString());
        assertEquals(expected, all().toString());
    }

    @Test
    public void fallbacksFindNothing() {
        assertTrue(lookup(INPUT, SCROLL, null, 0).isEmpty());
        // Heal ends at level 4, so level 5 matches nothing.
        assertTrue(lookup(INPUT, SCROLL, HEAL, 5).isEmpty());
        // A null weapon adds a third imbue recipe, making 4 + 3 = 7; remove(null) takes the Object
        // overload and drops it again.
        ItemRegistry.IMBUABLE.add(null);
        JeiExample broken = new JeiExample();
        ItemRegistry.IMBUABLE.remove(null);
        assertEquals(7, broken.recipes.size());
        assertTrue(broken.lookup(INPUT, SWORD, null, 0).isEmpty());
    }
}

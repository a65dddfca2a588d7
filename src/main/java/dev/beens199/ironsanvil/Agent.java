/*
 * Java agent whose premain adds a Javassist transformer that rewrites three classes of Iron's
 * Spells' JEI package as they load and leaves other classes unchanged. ArcaneAnvilJeiRecipe gains
 * RecipeAccess with readers of its type and leftItem fields, getRecipes results pass through
 * OnDemand.capture, and registerAdvanced first hands its registration to OnDemand.register. A
 * failure is logged and the class loads unpatched.
 */
package dev.beens199.ironsanvil;

import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;

public final class Agent implements ClassFileTransformer {
    /**
     * Internal names use slashes; the text after this prefix picks the patch, so a nested name
     * such as ArcaneAnvilJeiRecipe$Tuple reaches the default case.
     */
    private static final String JEI = "io/redspace/ironsspellbooks/jei/";

    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new Agent());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !name.startsWith(JEI)) return null;
        try {
            ClassPool pool = new ClassPool(true);
            // Lets the pool resolve RecipeAccess and the types named in inserted code through the
            // loader defining the class.
            pool.appendClassPath(new LoaderClassPath(loader));
            CtClass c = pool.makeClass(new ByteArrayInputStream(bytes));
            switch (name.substring(JEI.length())) {
                case "ArcaneAnvilJeiRecipe" -> {
                    c.addInterface(pool.get("dev.beens199.ironsanvil.RecipeAccess"));
                    c.addMethod(CtNewMethod.make("public boolean isaaod$isImbue() { return type.name().equals(\"Imbue\"); }", c));
                    c.addMethod(CtNewMethod.make("public net.minecraft.world.item.Item isaaod$leftItem() { return leftItem; }", c));
                }
                // $_ holds the value getRecipes returns, and assigning it replaces that value; $1
                // below is the registration argument.
                case "ArcaneAnvilRecipeMaker" -> c.getDeclaredMethod("getRecipes").insertAfter("$_ = dev.beens199.ironsanvil.OnDemand.capture($_);");
                case "JeiPlugin" -> c.getDeclaredMethod("registerAdvanced").insertBefore("dev.beens199.ironsanvil.OnDemand.register($1);");
                default -> { return null; }
            }
            return c.toBytecode();
        } catch (Exception e) {
            Logger.getLogger("irons_anvil_on_demand").log(Level.WARNING, "Could not patch " + name, e);
            return null;
        }
    }
}

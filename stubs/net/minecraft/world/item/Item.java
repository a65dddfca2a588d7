// Stand-in for Minecraft.
package net.minecraft.world.item;

/**
 * Stub items are equal by name; Minecraft's Item compares by identity.
 */
public record Item(String name) {
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft; tag holds a mod's data.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    public Object tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item m_41720_() {
        return item;
    }

    /**
     * Minecraft prints count and item; this prints item and tag.
     */
    public String toString() {
        return item + (tag == null ? "" : " " + tag);
    }
}

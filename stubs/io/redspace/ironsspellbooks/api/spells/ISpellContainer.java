// Stand-in for Iron's Spells: one slot, kept in the stack's tag.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    static ISpellContainer get(ItemStack stack) {
        return stack.tag == null ? null : index -> (SpellData) stack.tag;
    }

    static void createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        stack.tag = new SpellData(spell, level);
    }

    SpellData getSpellAtIndex(int index);

    default boolean isEmpty() {
        return getSpellAtIndex(0) == SpellData.EMPTY;
    }

    default int getActiveSpellCount() {
        return isEmpty() ? 0 : 1;
    }

    /**
     * Always one slot in this stub, whereas Iron's Spells containers report their own capacity.
     */
    default int getMaxSpellCount() {
        return 1;
    }
}

// Stand-in for Iron's Spells, with game content.
package io.redspace.ironsspellbooks.api.registry;

import java.util.List;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public class SpellRegistry {
    private static final List<AbstractSpell> SPELLS = List.of(new AbstractSpell("fireball", 1, 3), new AbstractSpell("heal", 2, 4));

    /**
     * Returns a fixed two-spell list in this stub, whereas Iron's Spells builds it from its spell
     * registry.
     */
    public static List<AbstractSpell> getEnabledSpells() {
        return SPELLS;
    }
}

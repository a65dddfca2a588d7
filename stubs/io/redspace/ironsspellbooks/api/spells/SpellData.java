// Stand-in for Iron's Spells.
package io.redspace.ironsspellbooks.api.spells;

public record SpellData(AbstractSpell getSpell, int getLevel) {
    public static final SpellData EMPTY = new SpellData(null, 0);

    public String toString() {
        return getSpell + " " + getLevel;
    }
}

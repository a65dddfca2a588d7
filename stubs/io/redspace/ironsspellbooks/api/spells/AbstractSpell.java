// Stand-in for Iron's Spells; every spell here is enabled.
package io.redspace.ironsspellbooks.api.spells;

public record AbstractSpell(String name, int getMinLevel, int getMaxLevel) {
    public boolean isEnabled() {
        return true;
    }

    public String toString() {
        return name;
    }
}

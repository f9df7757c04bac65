package modifiers;

import java.util.Objects;

/**
 * Identifies a modifier choice by its id and its place on the item screen.
 */
public final class ModifierKey {
    public final String modifierId;
    public final Integer viewNumber;

    public ModifierKey(String modifierId, Integer viewNumber) {
        this.modifierId = modifierId;
        this.viewNumber = viewNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModifierKey && Objects.equals(modifierId, ((ModifierKey) o).modifierId)
                && Objects.equals(viewNumber, ((ModifierKey) o).viewNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(modifierId, viewNumber);
    }
}

package modifiers;

public class ModifierKey {
}

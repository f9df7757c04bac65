package modifiers;

public class ModifierSelection {
}

package ai;

public class ModifierPriceInfo {
}

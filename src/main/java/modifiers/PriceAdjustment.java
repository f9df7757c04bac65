package modifiers;

public class PriceAdjustment {
}

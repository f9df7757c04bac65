package ordering;

public class ModifierPriceCalculator {
}

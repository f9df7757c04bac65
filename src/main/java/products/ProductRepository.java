package products;

/**
 * The products of the stores as the app component hands them out; no screen asks it for anything
 * yet, the menus come from delivery.DeliverySettings.
 */
public class ProductRepository {
}

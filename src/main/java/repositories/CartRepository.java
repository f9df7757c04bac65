package repositories;

public class CartRepository {
}

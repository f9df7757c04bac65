package data;

public class OrderRepository {
}

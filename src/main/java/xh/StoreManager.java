package xh;

/**
 * The tenant's stores as MainActivity sees them; data.TenantService is the implementation.
 */
public interface StoreManager {
}

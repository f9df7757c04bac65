package reader;

/**
 * Immutable integer coordinate pair with value equality.
 */
public class Point2 {

	private final int x;
	private final int y;

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Get Y value.
	 * 
	 * @return Y value
	 */
	public final int getY() {
		return y;
	}

	/**
	 * Get X value.
	 * 
	 * @return X value
	 */
	public final int getX() {
		return x;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof Point2)) {
			return false;
		}
		Point2 other = (Point2) obj;
		return x == other.x && y == other.y;
	}

	@Override
	public final int hashCode() {
		// XOR makes mirrored points such as (1,2) and (2,1) share a hash, and (n,n) always hashes
		// to 0.
		return x ^ y;
	}

	@Override
	public final String toString() {
		return x + "(" + y + ")";
	}

}

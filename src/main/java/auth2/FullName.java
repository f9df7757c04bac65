/*
 * Holds two mutable name parts and joins them in getFullName with no separator, a null part
 * counting as empty; getPhone returns that same joined string.
 */
package auth2;

public class FullName {
    public String firstPart;
    public String secondPart;

    public FullName(String firstPart, String secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    /**
     * Leaves firstPart null, so getFullName yields just secondPart.
     */
    public FullName(String secondPart) {
        this.secondPart = secondPart;
    }

    public String getFullName() {
        StringBuilder builder = new StringBuilder();
        builder.append(firstPart == null ? "" : firstPart);
        builder.append(secondPart == null ? "" : secondPart);
        return builder.toString();
    }

    public String getPhone() {
        return getFullName();
    }
}

/*
 * Holds three consecutive int constants, each one above the previous.
 */
package resources;

public abstract class ResourceIds {
    public static final int resIdFirst = 2131100981;
    public static final int resIdSecond = 2131100982;
    public static final int resIdThird = 2131100983;
}

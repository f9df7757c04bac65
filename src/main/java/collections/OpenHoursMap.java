package collections;

import java.util.TreeMap;

/**
 * Values by day of the week (Calendar.SUNDAY .. Calendar.SATURDAY), in day order.
 */
public class OpenHoursMap<V> extends TreeMap<Integer, V> {
}

package collections;

public class OpenHoursMap {
}

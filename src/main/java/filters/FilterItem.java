package filters;

public class FilterItem {
}

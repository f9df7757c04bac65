package options;

public interface ItemOptions {
}

package messages;

/**
 * The message inbox service in the app graph.
 */
public interface MessageService {
}

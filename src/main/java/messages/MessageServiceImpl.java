/*
 * Implements MessageService and adds no members.
 */
package messages;

public class MessageServiceImpl implements MessageService {
}

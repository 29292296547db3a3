package events;

/**
 * The toolbar's refresh button was pressed.
 */
public class RefreshEvent {
}

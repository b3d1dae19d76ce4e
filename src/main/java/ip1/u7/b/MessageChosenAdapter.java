/*
 * No-op MessageChosenListener, for anonymous subclasses that override its method.
 */
package ip1.u7.b;

public class MessageChosenAdapter implements MessageChosenListener {

	public void dispatchMessageChosen(MessageChosenEvent e) {
	}

}

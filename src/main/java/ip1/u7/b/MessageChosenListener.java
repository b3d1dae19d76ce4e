/*
 * Callback run when a message is chosen in the message list.
 */
package ip1.u7.b;

import java.util.EventListener;

public interface MessageChosenListener extends EventListener {

	public void dispatchMessageChosen(MessageChosenEvent e);

}

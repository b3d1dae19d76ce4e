/*
 * Callback run when a mail fetch has delivered its messages.
 */
package ip1.u7.b;

import java.util.EventListener;

public interface MailReceivedListener extends EventListener {

	public void dispatchMailReceived(MailReceivedEvent evt);
}

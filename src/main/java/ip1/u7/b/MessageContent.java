/*
 * Contract for the message view: wiring, showing or clearing a message, and lifecycle hooks.
 */
package ip1.u7.b;

import javax.mail.Message;

public interface MessageContent {

	public void setController(MailReceiverGUI controller);
	public void showContent(Message message);
	public void clearContent();
	public void start();
	public void stop();
}

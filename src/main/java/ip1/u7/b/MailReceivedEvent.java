/*
 * Carries a finished fetch's MailServerContent to listeners; getMessages reads the array that
 * content holds.
 */
package ip1.u7.b;

import javax.mail.Message;

public class MailReceivedEvent {

	private MailServerContent msContent = null;

	public MailReceivedEvent(MailServerContent msContent) {
		this.msContent = msContent;
	}

	public MailServerContent getMailServerContent() {
		return msContent;
	}

	public Message[] getMessages() {
		return msContent.getMessages();
	}
}

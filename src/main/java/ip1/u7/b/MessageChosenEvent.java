/*
 * Names a chosen message together with the object that raised the choice; MailInfoViewer expects
 * that info object to be a MessageInfo.
 */
package ip1.u7.b;

import javax.mail.Message;
import javax.mail.MessagingException;

public class MessageChosenEvent {
	private Message message = null;
	private Object info = null;
	public MessageChosenEvent (Message message, Object info) {
		this.message = message;
		this.info = info;
	}

	/**
	 * Returns the same fixed ID for every event.
	 */
	public int getID() {
		return 3072;
	}
	
	public Object getInfo() {
		return info;
	}

	public String toString() {
		try {
			if (message != null) {
				return message.getSubject() + " has been chosen";
			} else {
				return "null, has been chosen";
			}
		}
		catch (MessagingException e) {
			// A failed subject read is printed, then falls through to the fixed error text below.
			System.err.println(e.getMessage());
		}
		return "ERROR in MessageChosenEvent.toString()";
	}
	
	public Message getMessage() {
		return message;
	}
}

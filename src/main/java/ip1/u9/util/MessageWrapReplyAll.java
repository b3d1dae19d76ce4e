package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * Like a reply, but the To list is the original message's To header rather than the reply's.
 */
public class MessageWrapReplyAll extends MessageWrapReply {

	public MessageWrapReplyAll(javax.mail.Message message) {
		this(message, null);
	}

	public MessageWrapReplyAll(javax.mail.Message message, ServerInfo server) {
		super(message, server);
	}

	public InternetAddress[] getTO() throws MessagingException {
		// Only the original To recipients are used, not the original sender; Cc comes from the
		// reply built with all set to false.
		return (InternetAddress[])message.getRecipients(Message.RecipientType.TO);
	}

}

package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * Like a reply, but built as a reply to all: the sender and the original To recipients in To, the
 * original Cc recipients in Cc.
 */
public class MessageWrapReplyAll extends MessageWrapReply {

	public MessageWrapReplyAll(javax.mail.Message message) throws MessagingException {
		this(message, null);
	}

	public MessageWrapReplyAll(javax.mail.Message message, ServerInfo server) throws MessagingException {
		super(message, server);
		setReplyMessage(true);
	}

	public InternetAddress[] getTO() throws MessagingException {
		// The reply to all addresses the original sender as well as the original To recipients.
		return (InternetAddress[])replyMessage.getRecipients(Message.RecipientType.TO);
	}

}

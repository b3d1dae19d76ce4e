package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

/**
 * Multipart variant of reply-all; To is the original's To header while Cc, Bcc and subject come
 * from the inherited reply.
 */
public class MessageWrapReplyAllMultipart extends MessageWrapReplyMultipart {


	public MessageWrapReplyAllMultipart(javax.mail.Message message) {

		this(message, null);
	}

	public MessageWrapReplyAllMultipart(javax.mail.Message message, ServerInfo server) {
		super(message, server);
	}

	public InternetAddress[] getTO() throws MessagingException {
		return (InternetAddress[])message.getRecipients(Message.RecipientType.TO);
	}
}

package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import javax.mail.MessagingException;

/**
 * Multipart variant of reply-all; To, Cc, Bcc and subject come from the inherited reply, built here
 * as a reply to all.
 */
public class MessageWrapReplyAllMultipart extends MessageWrapReplyMultipart {


	public MessageWrapReplyAllMultipart(javax.mail.Message message) throws MessagingException {

		this(message, null);
	}

	public MessageWrapReplyAllMultipart(javax.mail.Message message, ServerInfo server) throws MessagingException {
		super(message, server);
		// Built again as a reply to all; the inherited getters read To, Cc and the subject from it.
		setReplyMessage(true);
	}
}

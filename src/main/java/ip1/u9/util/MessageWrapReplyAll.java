package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import javax.mail.MessagingException;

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
		// Built again as a reply to all; the inherited getters read To, Cc and the subject from it.
		setReplyMessage(true);
	}

}

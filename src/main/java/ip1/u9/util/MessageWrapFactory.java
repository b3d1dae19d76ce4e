/*
 * Picks the wrap class for a message kind. Each handled kind maps to a plain or a multipart
 * variant, chosen by whether the message content is a Multipart. Both methods branch the same way;
 * the three-argument one passes the server settings to each wrap, and the two-argument one leaves
 * them null. Kinds with no branch here give null.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;

public class MessageWrapFactory {



	private MessageWrapFactory() {
	}
	

	public static MessageWrap getMessageWrap(javax.mail.Message message, MessageType type) throws IOException, MessagingException {
		// For NEW the content is never read, so no body check is made.
		if (type.equals(MessageType.NEW))
			return new MessageWrap(message);
		else if (type.equals(MessageType.SHOW)) {
		 	// Reading the content here can throw, and the exception goes to the caller before any
		 	// wrap is built.
		 	if (message.getContent() instanceof Multipart)
				return new MessageWrapShowMultipart(message);
			else
				return new MessageWrapShow(message);
		} else if (type.equals(MessageType.REPLY)) {
			if (message.getContent() instanceof Multipart)
				return new MessageWrapReplyMultipart(message);
			else
				return new MessageWrapReply(message);
		} else if (type.equals(MessageType.REPLYALL)) {
			if (message.getContent() instanceof Multipart)
				return new MessageWrapReplyAllMultipart(message);
			else
				return new MessageWrapReplyAll(message);
		} else if (type.equals(MessageType.FORWARD)) {
				if (message.getContent() instanceof Multipart)
				return new MessageWrapForwardMultipart(message);
			else
				return new MessageWrapForward(message);
			} else {
			// ATTACHMENT, FORWARD_ATTACHMENT and any other kind fall through to null.
			return null;
		}
	}
	
	/**
	 * Same branching as above, with the server settings handed to each wrap's constructor.
	 */
	public static MessageWrap getMessageWrap(javax.mail.Message message, MessageType type, ServerInfo server) throws IOException, MessagingException {
	if (type.equals(MessageType.NEW))
		return new MessageWrap(message, server);
	else if (type.equals(MessageType.SHOW)) {
	 	if (message.getContent() instanceof Multipart)
			return new MessageWrapShowMultipart(message, server);
		else
			return new MessageWrapShow(message, server);
	} else if (type.equals(MessageType.REPLY)) {
		if (message.getContent() instanceof Multipart)
			return new MessageWrapReplyMultipart(message, server);
		else
			return new MessageWrapReply(message, server);
	} else if (type.equals(MessageType.REPLYALL)) {
		if (message.getContent() instanceof Multipart)
			return new MessageWrapReplyAllMultipart(message, server);
		else
			return new MessageWrapReplyAll(message, server);
	} else if (type.equals(MessageType.FORWARD)) {
			if (message.getContent() instanceof Multipart)
			return new MessageWrapForwardMultipart(message, server);
		else
			return new MessageWrapForward(message, server);
		} else {
		return null;
	}
}

}

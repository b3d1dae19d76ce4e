/*
 * Builds a reply to a single-part message. The constructor asks the message for a reply copy, and
 * the To, Cc, Bcc and subject getters read from that copy. The body quotes the original text under
 * a line naming the sender. The sender comes from the inherited show getter, so it is the original
 * message's From.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

public class MessageWrapReply extends MessageWrapShow {

	protected Message replyMessage;

	protected MessageWrapReply(javax.mail.Message message) throws MessagingException {
		this(message, null);
	}

	protected MessageWrapReply(javax.mail.Message message, ServerInfo server) throws MessagingException {
		super(message, server);
		// If building the reply fails, the MessagingException goes to the caller and no wrap is
		// made.
		setReplyMessage(false);
	}

	/**
	 * Replaces any earlier reply copy; passing true builds it as a reply to all.
	 */
	protected void setReplyMessage(boolean all) throws MessagingException {
		replyMessage = message.reply(all);
	}

	// Overridden methods
	public String getContent() throws MessagingException, IOException {
		String content = "";
		if (server.getSignature().length() > 0) {
            content = "\n\n" + server.getSignature();
		}
		// InternetAddress.toString joins the original senders into one comma-separated string for
		// the quote header.
		content += "\n\n  >"
       	        + "\n  > " + InternetAddress.toString(getFrom())+ " wrote:"
       	        + "\n " + " >" + "\n ";

		// StringTokenizer returns no empty tokens, so blank lines drop out of the quote; for
		// example "a\n\nb" becomes "  > a" and "  > b".
		java.util.StringTokenizer st = new java.util.StringTokenizer(message.getContent().toString(), "\n");
		while( st.hasMoreTokens() ){
          	content += "  > " + st.nextToken() + "\n";
        }
		return content;
	}

	public InternetAddress[] getTO() throws MessagingException {
		// A missing header in the reply copy gives null rather than an empty array.
		return (InternetAddress[])replyMessage.getRecipients(Message.RecipientType.TO);
	}
	public InternetAddress[] getCC() throws MessagingException {
		return (InternetAddress[])replyMessage.getRecipients(Message.RecipientType.CC);
	}
	public InternetAddress[] getBCC() throws MessagingException {
		return (InternetAddress[])replyMessage.getRecipients(Message.RecipientType.BCC);
	}

	public String getSubject() throws MessagingException {
		return replyMessage.getSubject();
	}

}

/*
 * Forwards a message whose content is multipart, using the same header block and attached-message
 * choice as the single-part forward. The inline text comes from the multipart show wrap, so it
 * joins the readable parts with their separators. When attachment forwarding is off, the
 * original's parts after the first are offered as attachments instead.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

public class MessageWrapForwardMultipart extends MessageWrapShowMultipart {

	
	protected MessageWrapForwardMultipart(javax.mail.Message message) {
		this(message, null);
	}

	protected MessageWrapForwardMultipart(javax.mail.Message message, ServerInfo server) {
		super(message, server);
	}

	// Overridden methods
	public String getContent() throws MessagingException, IOException {
		String content = "";
		if (server.getSignature().length() > 0) {
            content = "\n\n" + server.getSignature();
		}
		// super.getContent below flattens all parts into text, so the quoted original includes
		// every part separator.
		if (server.isForwardInline()) {
            content += "\n\n   -------  Original message  -------\n\n";
			// From
				content += "   From: ";
				Address[] from = message.getFrom();
				if (from != null) {
					for (int i = 0; i < from.length; i++) {
						content += "         " + from[i].toString() + "\n";
					}
				}
				else {
					content += "\n";
				}
			// TO 
				content += "     To: ";
				Address[] to = message.getRecipients(Message.RecipientType.TO);
				if (to != null) {
					for (int i = 0; i < to.length; i++) {
						content += "         " + to[i].toString() + "\n";
					}
				}
				else {
					content += "\n";
				}		
			// CC 	
				content += "     Cc: ";
				Address[] cc = message.getRecipients(Message.RecipientType.CC);
				if (cc != null) {
					for (int i = 0; i < cc.length; i++) {
						content += "         " + cc[i].toString() + "\n";
					}
				}
				else {
					content += "\n";
				}	
			// Subject
				content += "Subject: " + (message.getSubject() == null ? "" : message.getSubject()) + "\n";
			// Content
				content += super.getContent() + "\n";

		}
		return content;
	}

	// Overridden methods
	public Attachment[] getAttachments() throws MessagingException, IOException {
		if (server.isForwardAttachment()) {
			// The embedded rfc822 part already holds all of the original's parts, so the separate
			// parts are not added as well.
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setContent(message, "message/rfc822"); 
			mbp.setFileName(message.getSubject());
			mbp.setDisposition(Part.ATTACHMENT);
			return new Attachment[] {new Attachment(mbp)};
		} else {
			// Otherwise every part after the first is reused as an attachment, through the
			// parent's cached array.
			return super.getAttachments();
		}
	}

	public String getSubject() throws MessagingException {
		// A mail with no subject gives "[Fwd: ]", not the word null.
		return "[Fwd: " + (message.getSubject() == null ? "" : message.getSubject()) + "]";
	}


}

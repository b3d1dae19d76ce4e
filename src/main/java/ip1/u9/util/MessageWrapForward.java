/*
 * Builds a forward of a single-part message. The body is the signature; then, if the server
 * forwards inline, a block follows with the sender, To and Cc addresses and the subject, and after
 * it the original text from the show wrap. If the server forwards as attachment, the whole
 * original message becomes one attached part. The two settings are checked separately, so a
 * forward can be inline, attached, both or neither.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

public class MessageWrapForward extends MessageWrapShow {

	
	protected MessageWrapForward(javax.mail.Message message) {
		this(message, null);
	}

	protected MessageWrapForward(javax.mail.Message message, ServerInfo server) {
		super(message, server);
	}

	// Overridden methods
	public String getContent() throws MessagingException, IOException {
		String content = "";
		if (server.getSignature().length() > 0) {
            content = "\n\n" + server.getSignature();
		}
		// With inline forwarding off, the body holds only the signature, or nothing.
		if (server.isForwardInline()) {
            content += "\n\n   -------  Original message  -------\n\n";
			// From
				content += "   From: ";
				Address[] from = message.getFrom();
				// The first address follows its label on the same line, and each address ends with
				// a line break; a missing header leaves the label alone on its line.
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
	public Attachment[] getAttachments()throws MessagingException, IOException {
		if (server.isForwardAttachment()) {
			MimeBodyPart mbp = new MimeBodyPart();
			// The original message is embedded whole as a message/rfc822 part, named after its
			// subject and marked as an attachment.
			mbp.setContent(message, "message/rfc822"); 
			mbp.setFileName(message.getSubject());
			mbp.setDisposition(Part.ATTACHMENT);
			return new Attachment[] {new Attachment(mbp)};
		} else {
			// With attachment forwarding off, the forward carries no attachments.
			return new Attachment[0];
		}
	}

	public String getSubject() throws MessagingException {
		// A mail with no subject gives "[Fwd: ]", not the word null.
		return "[Fwd: " + (message.getSubject() == null ? "" : message.getSubject()) + "]";
	}

}

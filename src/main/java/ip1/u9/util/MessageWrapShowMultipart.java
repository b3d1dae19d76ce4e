/*
 * Shows a multipart message as one text. Each part is rendered in turn, nested multiparts
 * recursively, and every part but the first is preceded by a separator giving its file name, type
 * and size. Only inline parts, and text/plain or text/html parts with no disposition, add text;
 * other parts add only their separator. getAttachments treats every part after the first as an
 * attachment and keeps the array after its first call.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

public class MessageWrapShowMultipart extends MessageWrapShow {

	/**
	 * Null until getAttachments first runs, then returned as is on later calls.
	 */
	protected Attachment[] attachments;

	protected MessageWrapShowMultipart(Message message) {
		this(message, null);
	}

	protected MessageWrapShowMultipart(Message message, ServerInfo server) {
		super(message, server);
	}
	
	public String getContent() throws MessagingException, IOException {
		MimeMultipart multipart = (MimeMultipart)message.getContent();
		return getMultipartContent(multipart);
	}

	protected String getMultipartContent(MimeMultipart multipart) throws MessagingException, IOException {
		String content = "";
		int n = multipart.getCount();
		for (int i=0; i<n; i++) {
			Part part = multipart.getBodyPart(i);
			// The first part is the main body and gets no separator.
			if (i > 0) {
				content += getSeparator(part);
			}
			content += getBodyPartContent(part);
		}
		return content;
	}

	protected String getBodyPartContent(Part part) throws MessagingException, IOException {
		// A nested multipart is flattened by the same rules, with separators of its own.
		if (part.getContent() instanceof MimeMultipart) {
			return getMultipartContent((MimeMultipart)part.getContent());
		}
		String content = "";
		String disposition = part.getDisposition();
		// An inline part gives its content whatever its type; with no disposition, only text/plain
		// and text/html parts do; attachment parts give an empty string.
		if (disposition != null && disposition.equals(Part.INLINE) ||
			disposition == null && 
			(part.isMimeType("text/plain") ||part.isMimeType("text/html"))){
				return part.getContent().toString();
		} 
		return "";
	}

	protected String getSeparator(Part part) throws MessagingException {
		MimeBodyPart mbp = (MimeBodyPart)part;
		String content = "\n  ----------  \n";
		if (mbp.getFileName() != null) {
			content += "\n Filnamn: " + mbp.getFileName();
		}
		String type = mbp.getContentType();
		// Only the text before the first ';' is kept, so parameters are dropped; for example
		// "text/plain; charset=UTF-8" shows as "text/plain".
		StringTokenizer tokenizer = new StringTokenizer(type,";");
		if (tokenizer.hasMoreTokens()) {
			content += "\n     Typ: " + tokenizer.nextToken();
		}
		// getSize gives -1 when the size is unknown, which leaves out the size line.
		if (mbp.getSize()>=0) {
			content += "\n Storlek: " + mbp.getSize() +" byte";
		}
		content += "\n\n";

		return content;
	}

	public Attachment[] getAttachments() throws MessagingException, IOException {
		if (this.attachments == null) {
			MimeMultipart multipart = (MimeMultipart)message.getContent();
			// One slot per part after the first, with part i stored in slot i-1.
			Attachment[] attachments = new Attachment[multipart.getCount()-1];
			int n = multipart.getCount();
			for (int i=1; i<n; i++) {
				Part part = multipart.getBodyPart(i);
				attachments[i-1] = new Attachment(part);
			}
			this.attachments = attachments;
		}
		return this.attachments;
	}
}

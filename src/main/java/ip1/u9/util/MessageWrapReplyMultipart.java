/*
 * Reply for a multipart message. It keeps the reply copy and quoting of the single-part reply, but
 * the quoted text is the multipart body flattened by the parent, part separators included. No
 * attachments are carried over.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

public class MessageWrapReplyMultipart extends MessageWrapShowMultipart {

	
	protected Message replyMessage;

	protected MessageWrapReplyMultipart(javax.mail.Message message) throws MessagingException {

		this(message, null);
	}

	protected MessageWrapReplyMultipart(javax.mail.Message message, ServerInfo server) throws MessagingException {
		super(message, server);
		// Builds the reply copy once the parent is set up; if this throws, construction fails and
		// no wrap is returned.
		setReplyMessage(false);
	}

	protected void setReplyMessage(boolean all) throws MessagingException {
		replyMessage = message.reply(all);
	}

	
	// Overridden methods
	public String getContent() throws MessagingException,IOException {

		// The flattened body is read first, so the separators and the text of every inline or
		// plain/html part are quoted line by line.
		String tmp=super.getContent();
		String content="";
		if (server.getSignature().length() > 0) {
		    content = "\n\n" + server.getSignature();
		}

		content += "\n\n  >"
        	        + "\n  > " + InternetAddress.toString(getFrom())+ " wrote:"
            	    + "\n " + " >" + "\n ";


		java.util.StringTokenizer st = new java.util.StringTokenizer(tmp, "\n");
        while( st.hasMoreTokens() ){
          	content += "  > " + st.nextToken() + "\n";
        }
		
		return content;
	}

	/**
	 * Overrides the parent's list of parts, so a reply starts without attachments.
	 */
	public Attachment[] getAttachments()throws MessagingException, IOException {
		return new Attachment[0];
	}
	
	/**
	 * These getters read the reply copy, so a reply-to-all subclass only has to rebuild that copy.
	 */
	public InternetAddress[] getTO() throws MessagingException {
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

/*
 * Base view of a mail message for composing. It holds the message and the server settings, and
 * subclasses override the getters to supply body, subject, recipients and attachments for showing,
 * replying or forwarding. Used on its own it gives a new, empty mail: the body is only the
 * signature, and the subject, recipients and attachments are empty.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

public class MessageWrap {

	protected javax.mail.Message message;
	protected ServerInfo server;

	protected MessageWrap(javax.mail.Message message) {
		this(message, null);
	}

	protected MessageWrap(javax.mail.Message message, ServerInfo server) {
		this.message = message;
		this.server = server;
	}

	protected Message getMessage() {
		return message;
	}

	/**
	 * With a non-empty signature, the body is two line breaks followed by the signature, otherwise
	 * empty; the server settings must be set.
	 */
	public String getContent() throws MessagingException, IOException {
		if (server.getSignature().length() > 0) {
            return "\n\n" + server.getSignature();
		}
		return "";
	}
	
	public Attachment[] getAttachments()throws MessagingException, IOException 
	{
		return new Attachment[0];
	}

	public String getSubject() throws MessagingException {
		return "";
	}
	
	public String[] getRecipients() throws MessagingException{
		return new String[0];
	}
	
	public InternetAddress[] getTO() throws MessagingException{
		return new InternetAddress[0];
	}

	public InternetAddress[] getCC() throws MessagingException{
		return new InternetAddress[0];
	}

	public InternetAddress[] getBCC() throws MessagingException{
		return new InternetAddress[0];
	}
	
	/**
	 * The sender is built from the server's address and display name; an encoding failure is
	 * printed and null is returned.
	 */
	public InternetAddress[] getFrom() throws MessagingException{
		try{
			return new InternetAddress[]{new InternetAddress(server.getEmailAddress(), server.getName())};
		}catch (UnsupportedEncodingException uee){
			System.out.println(uee.getMessage());
		}
		return null;
	}

}

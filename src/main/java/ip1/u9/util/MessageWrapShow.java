/*
 * Shows a received single-part message as it is. Body, subject and sender come straight from the
 * message, and the recipients are listed as labelled strings. The forward and reply wraps build on
 * this class to get the original text and sender.
 */
package ip1.u9.util;

import ip1.u7.b.ServerInfo;

import java.io.IOException;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

public class MessageWrapShow extends MessageWrap {

	protected MessageWrapShow(Message message) {
		this(message, null);
	}

	protected MessageWrapShow(Message message, ServerInfo server) {
		super(message, server);
	}

	public String getContent() throws MessagingException, IOException {
		// For a single-part message, the string form of the content object is taken as the body
		// text.
		return message.getContent().toString();
	}

	public String getSubject() throws MessagingException {
		return message.getSubject();
	}

	/**
	 * Puts To, Cc and Bcc into one array in that order, each entry prefixed with its kind, and
	 * counts a missing header as zero entries. For example, 2 To, 1 Cc and no Bcc give 3 entries:
	 * To at 0 and 1, Cc at 2.
	 */
	public String[] getRecipients() throws MessagingException{
		Address []to = message.getRecipients(Message.RecipientType.TO);
		Address []cc = message.getRecipients(Message.RecipientType.CC);
		Address []bcc = message.getRecipients(Message.RecipientType.BCC);
		
		int tolength= 0;
		if(to!=null)
			tolength=to.length;
		int cclength= 0;
		if(cc!=null)
			cclength=cc.length;
		int bcclength= 0;
		if(bcc!=null)
			bcclength=bcc.length;
			
		String[] rec = new String[tolength+cclength+bcclength];
		for(int i=0;i<tolength;i++){
			rec[i]="To: "+to[i].toString();
		}
		for(int i=0;i<cclength;i++){
			rec[i+tolength]="Cc: "+cc[i].toString();
		}
		for(int i=0;i<bcclength;i++){
			rec[i+tolength+cclength]="bcc: "+bcc[i].toString();
		}
		
		return rec;
	}
	
	public InternetAddress[] getFrom() throws MessagingException{
		return (InternetAddress[])message.getFrom();
	}
}

package ip1.u9;

import ip1.u7.a.SendMail;
import ip1.u9.util.Attachment;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

/**
 * En <code>SendMail</code> klass som aven hanterar
 * bilagor samt flera TO, CC och BCC mottagare.
 */
public class ExtendedSendMail extends SendMail {

    protected Attachment[] attachments;
    protected InternetAddress[] toAddr;
    protected InternetAddress[] ccAddr;
    protected InternetAddress[] bccAddr;
    protected String content;


    public ExtendedSendMail(Attachment[] attachments,
		    String host, 
		    String content, String subject,
		    InternetAddress[] toAddr, InternetAddress[] ccAddr, InternetAddress[] bccAddr,InternetAddress fromAddr) {
	// Both recipient arguments go up as null and no thread is started there. Every field,
	// including the inherited host, subject and fromAddr, is then set here, so the values in this
	// class are the ones used, and only then does the sending thread start.
	super(host,content,subject,null,null,false);
	this.attachments = attachments;	
	this.host = host;
	this.content = content;
	this.subject = subject;
	this.toAddr = toAddr;
	this.ccAddr = ccAddr;
	this.bccAddr = bccAddr;
	this.fromAddr = fromAddr;
	new Thread(this).start();
    }


    protected void setContent(Message message) throws MessagingException {
	// attachments must not be null. With zero attachments the plain text body from SendMail is
	// used; otherwise a multipart message is built.
	if (attachments.length == 0) {
	    super.setContent(message);}
	else {
	    makeMultipartMessage(message);
	} 
    }


    protected void makeMultipartMessage(Message message)
	throws MessagingException { 
	// The text body is added before the attachments, so it is always the first part.
	Multipart multipart = new MimeMultipart();
	setContent(multipart); 
	setAttachmentsContent(multipart);		
	message.setContent(multipart);
    }

    
    protected void setContent(Multipart multipart) throws MessagingException {
	BodyPart body = new MimeBodyPart();
	body.setText(content);
	multipart.addBodyPart(body);
    }


    protected  void setAttachmentsContent(Multipart multipart)
	throws MessagingException  {
	for (int i = 0; i < attachments.length; i++) {
	    // Each attachment's own part object is added as-is, and getPart must return a BodyPart.
	    multipart.addBodyPart((BodyPart)attachments[i].getPart());
	}
    }


    protected  void addRecipients(Message message)
	throws MessagingException {
	// A null array leaves that header untouched; a non-null one replaces any recipients of that
	// type.
	if (toAddr != null) {
	    message.setRecipients(Message.RecipientType.TO,
				  toAddr);
	}
	if (ccAddr != null) {
	    message.setRecipients(Message.RecipientType.CC,
				  ccAddr); 
	}
	if (bccAddr != null) {
	    System.out.println(bccAddr);
	    message.setRecipients(Message.RecipientType.BCC,
				  bccAddr); 
	}
    }
}

package ip1.u9;

import ip1.u7.a.MailSender;
import ip1.u7.a.MailSenderGUI;
import ip1.u9.util.Attachment;
import ip1.u9.util.MessageWrap;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.swing.JOptionPane;

/**
 * En utokad <code>MailSenderGUI</code> klass som utoker grans-
 * snittet som dess foralder klass <code>MailSenderGUI</code>
 * galler med fokus pa rekvisit innefattande bilagesharntering. 
 */
public class ExtendedMailSenderGUI extends MailSenderGUI {

    /**
     * The same panels are also passed to the superclass; keeping them here under the extended
     * types lets the To/CC/BCC and attachment calls be made without casts.
     */
    private ExtendedPropertiesPanel propertiesPanel;
    private ExtendedContentPanel contentPanel;
    

    /**
     * Konstruktor. Satter upp panelerna och fyller i dem med
     * data fran <code>messageWrap</code>.
     * @param pp	<code>ExtendedPropertiesPanel objekt</code> som tillhandahaller grafiska komponenter for vissa rekvisit.
     * @param cp 	<code>ExtendedContentPanel objekt</code> som tillhandahaller text area for brodtext samt bilageshantering.
     * @param messageWrap	<code>Messagewrap objekt</code> innehallande ev. foreskriven data for intierering av ExtendedMailSenderGUI contentPanel.
     * @param parent 	<code>MailSender objekt</code> som skapat detta granssnitt.
     * @param closeOnSend	<code>boolean</code> som skickas vidare till <code>MailSenderGUI</code>.
     * @param standAlone 	<code>boolean</code> som skickas vidare till <code>MailSenderGUI</code>.
     */
    public ExtendedMailSenderGUI(ExtendedPropertiesPanel pp,
				 ExtendedContentPanel cp,
				 MessageWrap messageWrap,
				 MailSender parent,
				 boolean closeOnSend,
				 boolean standAlone) { 

	super(pp,cp,parent,closeOnSend,standAlone);
	propertiesPanel = pp;
	contentPanel = cp; 
	// Runs only after both fields are assigned, because the setup reads them.
	mailSenderGUISetup(messageWrap);
	    
    }


    /**
     * Metod som satter upp rekvisit efter <code> MessageWrap</code> parametern.
     * @param messageWrap 	<code>MessageWrap </code> objektet som innehaller data for ev. autofyllning.
     */
    protected void mailSenderGUISetup(MessageWrap messageWrap) {

	// Fields are filled in this order: subject, To, body, attachments. An exception stops the
	// rest, so later fields stay empty. The error is shown in a dialog with no parent, and
	// construction still completes.
	try {
	    propertiesPanel.setSubject(messageWrap.getSubject());
	    propertiesPanel.setMultiTO(messageWrap.getTO());
	    contentPanel.setContent(messageWrap.getContent());
	    
	    contentPanel.setAttachments(messageWrap.getAttachments());
	}
	catch (MessagingException e) {
	    JOptionPane.showMessageDialog(null, e.toString(),
				      "Error", JOptionPane.ERROR_MESSAGE);
	    
	} 
	catch (IOException e) {
	    JOptionPane.showMessageDialog(null, e.toString(),
				      "Error", JOptionPane.ERROR_MESSAGE);
	    
	}
    }


    /**
     * Metod som returnerar InternetAddress till vilka mailet skall skickas.
     * @return InternetAdress objekt till vilka mailet skall skickas.
     */
    protected InternetAddress[] getMultiTO() {
	return propertiesPanel.getMultiTO();
    }

   /**
     * Metod for att returnera InternetAddress till vilka mailet skall "cc"as.
     * @return InternetAdress objekt till vilka mailet "CC"as.
     */
    protected InternetAddress[] getCC(){
	return propertiesPanel.getCC();
    }


 /**
     * Metod for att returnera InternetAddress till vilka mailet skall "bcc"as.
     * @return InternetAdress objekt till vilka mailet "BCC"as.
     */
    protected InternetAddress[] getBCC(){
	return propertiesPanel.getBCC();
    }

    /**
     * Metod som kontrollerar om vi har nagra bilagor att versanda.
     * @return true om vi innehaller nagra bilagor.
     */
    protected boolean hasAttachments() {
	return contentPanel.hasAttachments();
    }

    /**
     * Metod som skickar tillbaka befintliga bilägen lagrade 
     * som Attachment objekt.
     * @return en array innehallande alla <code>Attachments objekt</code>
     * i contentPanel objektet.
     */
    protected Attachment[] getAttachments() {
	return contentPanel.getAttachments();
    }


    /**
     * Skapar ett <code>ExtendedSendMail</code> objekt for mailet
     * och stader sedan upp.
     */
    public void sendMail() {
	// All values are read from the panels at the moment of sending. cleanup runs as soon as the
	// ExtendedSendMail constructor returns.
	new ExtendedSendMail(getAttachments(),
			     getServer(),
			     getContent(),
			     getSubject(), 
			     getMultiTO(), 
			     getCC(),
			     getBCC(),
			     getFrom()); 
	cleanup();

    }

}

package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailTask;
import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u9.util.MessageType;
import ip1.u9.util.MessageWrapFactory;

import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * En utokad <code>MailTask</code> klass som vidarbefordrar
 * det valda meddelandet(<code>Message</code> objektet) genom att
 * skapa en <code>MessageWrap</code> av typen FORWARD och skicka den
 * till <code>MailClientGUI</code> objektet.
 * 
 */
public class ForwardMailTask extends MailTask 
    implements MessageChosenListener, ServerInfoChangeListener {

    /**
     * Keeps the last chosen message; it is not cleared when the selection is cleared or the server
     * changes.
     */
    private Message message = null;
    private MailClientGUI controller;
    private ServerInfo serverInfo;

    public ForwardMailTask(MailClientGUI controller) {

	super(controller);	
	// Assigned only after super returns, so initMailTask must use its parameter and not this
	// field.
	this.controller = controller ;	
    }

    /**
     * Initierar <code>MailTasken</code>s komponeter
     * och anmaler <code>MailTasken</code> som
     * lyssnare for ett antal olika typer av
     * events hos parametern <code>controller</code>.
     */

    protected void initMailTask(MailReceiverGUI controller) {
	
	// Registers for both event types and starts disabled until a message is chosen.
	controller.addMessageChosenListener(this);
	controller.addServerInfoChangeListener(this);	
	setText("Vidarebefodra");
	setEnabled(false);
    }


    /**
     * Utfor egentligen mailtasken: skickar en ny <code>MessageWrap</code>
     * till <code>MailClientGUI</code> objektet.
     */
    protected void  mailTascAction() {

	try {
	    // The wrap is built from the stored message and the last received ServerInfo. Errors are
	    // only logged, and then nothing is sent.
	    controller.sendMail(MessageWrapFactory.getMessageWrap(message,
								  MessageType.FORWARD,
								  serverInfo));
	}
	catch (IOException e) {
	    System.out.println(e.getMessage());
	}
	catch (MessagingException e) {
	    System.out.println(e.getMessage());
	}  
    }
    
    
    /**
     * Mottager meddelanden om att en ny <code> ServerInfo</code> skapats. Detta
     * objekt anvands for att skapa den nya <code>MessageWrapen</code>
     */
    public void dispatchServerInfoChange(ServerInfoChangeEvent evt){
	serverInfo = evt.getServerInfo();
	// Any server change disables the task until another message is chosen.
	setEnabled(false);

    }


    /**
    * Mottar event om det valda meddelandet som ska vidarebefodras.
    * Om ett meddelande ar valt sparas det i attributet
    * <code>message</code> och tasken aktiveras.
    */
    public void dispatchMessageChosen(MessageChosenEvent evt){
	// A null message only disables the task; the previous message stays stored.
	if (evt.getMessage() != null) {
	    message = evt.getMessage();
	    setEnabled(true);
	} else {
	    setEnabled(false); 
	}
    }

}

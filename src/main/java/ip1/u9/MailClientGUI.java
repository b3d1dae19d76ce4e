package ip1.u9;

import ip1.u7.b.MailInfoViewer;
import ip1.u7.b.MailReceiveComponent;
import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.ServerInfoPanel;
import ip1.u9.util.MessageWrap;

import javax.mail.Message;

/**
 * Ett utokat grafiskt granssnitt som presenterar
 * komponenter for hantering for att skicka
 * varje mail event(varandes skapa/skicka/svara/vidarbefodra/ta bort:mail).
 * 
 */

public class MailClientGUI extends MailReceiverGUI {
  
  
    protected MailServerInfoComponent mailServerInfoComponent  = null;
    protected MailSenderComponent mailSenderComponent = null;
    protected MailInfoComponent mailInfoComponent = null;
    
    
    public MailClientGUI(MailInfoViewer miv,
			 MailContentComponent mcc,
			 ServerInfoPanel sip,
			 MailReceiveComponent mrc,
			 MailSenderComponent msc) {
	// The casts require sip to be a MailServerInfoComponent and miv a MailInfoComponent; other
	// types throw ClassCastException.
	super(miv, mcc, sip, mrc); 
	mailServerInfoComponent = (MailServerInfoComponent)sip;
	mailInfoComponent = (MailInfoComponent)miv;
	// Also gives the sender component a back reference to this controller.
	setMailSenderComponent(msc);
    }
  
  
  
    /**
     * Startar alla komponenter
     * <code>MailSenderComponent</code>
     * objektet anropas med sin
     * start metod
     */
    public void startComponents() {
      super.startComponents(); 
      // The sender component starts after the inherited components.
      mailSenderComponent.start();
    }
  

    /**
     * Stoppar alla komponenter
     * <code>MailSenderComponent</code>
     * objektet anropas med sin
     * stop metod
     */
    public void stopComponents() {
      super.stopComponents(); 
      mailSenderComponent.stop();
    }
    
  
    /**
     * Kopplar ihop <code>MailSenderComponent</code>
     * med detta objekt, vilket innebar att
     * denna klass sander ett mailet i ett
     * anrop till <code>MailSenderComponent</code>
     * objektet.
     * @param msc <code>MailSenderComponent</code>
     * objektet som skall hantera sandningen.
     */
    public void setMailSenderComponent(MailSenderComponent msc) {
      mailSenderComponent = msc;
      msc.setController(this);
    }


    public void sendMail(MessageWrap mw) {
	// Requires a sender component; the constructor always sets one.
	mailSenderComponent.sendMail(mw);
    }
    public void removeMail(Message message) {
	mailInfoComponent.removeMail(message);
    }
    
}

package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailTask;

/**
 * En <code>MailTask</code> klass som avslutar
 * applikationen.
 * Den anvander sig av den objektattributen
 * som hanterar dess gränssnittskomponenter
 * i exitMailTask moden med ett anrop av 
 * dess <code>exit</code> metod.
 * 
 */
public class ExitMailTask extends MailTask {


    /**
     * Konstruktor.
     *
     * @param controller den <code>MailReceiverGUI</code> styrobjekt 
     * (objekt av <code>MailReceiverGUI</code> klassen)
     * som hanterar <code>MailTask</code> objektets gränssnittskomponenter
     */
    public ExitMailTask (MailReceiverGUI controller) {
	super(controller);
    }


    /**
     * Metod för att initiera <code>MailTasks</code> komponenter.
     *
     * @param controller den <code>MailReceiverGUI</code> styrobjekt 
     * (objekt av <code>MailReceiverGUI</code> klassen)
     * som hanterar <code>MailTask</code> objektets gränssnittskomponenter
     */
    protected void initMailTask(MailReceiverGUI controller) {
	// Only sets the label. Unlike the other tasks it registers for no events.
	setText("Avsluta");
    }


    /**
     * Metod som avslutar <code>MailTask</code> objektets
     * <code>MailReceiverGUI</code> hanterade programmet
     * i ett anrop med dess <code>exit</code> metod.
     */
    protected void mailTascAction() {
	// Exit is handled entirely by the controller; this task keeps no state of its own.
	getController().exit();
    }
}

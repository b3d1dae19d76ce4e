package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailTask;
import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;

import javax.mail.Message;

/**
 * A class that realizes the tasl of removing the
 * current message from the Inbox.
 *
 */
public class RemoveMailTask extends MailTask {
    
    /** The controller */
    protected MailClientGUI controller;
    
    /** The current chosen message */
    protected Message message;
    
    /** The current server info */
    protected ServerInfo serverInfo;
    
    /** Creates new RemoveMailTask 
     * @param controller The controller component which this task belongs
     */
    public RemoveMailTask(MailClientGUI controller) {
        // The field is kept with its narrower MailClientGUI type so removeMail can be called.
        super(controller);
        this.controller = controller;
    }

    /** {@inheritDoc} */
    protected void initMailTask(MailReceiverGUI controller) {       
        controller.addMessageChosenListener(new MessageChosenListener() {
            public void dispatchMessageChosen(MessageChosenEvent evt) {
                // Messages chosen before any account is picked do not enable the task.
                if (serverInfo == null) return;
                
                // Choosing a null message, as when the view is cleared, disables the task.
                if ((message = evt.getMessage()) != null)
                    setEnabled(true);
                else
                    setEnabled(false);
            }
        });
        
        controller.addServerInfoChangeListener(new ServerInfoChangeListener() {
            public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
                // Changing the account disables the task until a message is chosen again.
                serverInfo = evt.getServerInfo();
                setEnabled(false);
            }
        });
        
        setText("Ta bort mail");
        setEnabled(false); 
    }
    
    /** {@inheritDoc} */
    protected void mailTascAction() {
        // Removes the message last chosen; the task is then disabled so the same message is not
        // removed twice.
        controller.removeMail(message);
        setEnabled(false);
    }    
}

package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u9.util.MessageType;
import ip1.u9.util.MessageWrap;
import ip1.u9.util.MessageWrapFactory;

import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JOptionPane;

/**
 * A class that realizes the task of creating a
 * properly prepared mail for reply to all.
 *
 */
public class ReplyAllMailTask extends ReplyMailTask {
    
    /** Creates new ReplyAllMailTask 
     * @param controller The controller component which this task belongs
     */
    public ReplyAllMailTask(MailClientGUI controller) {
        super(controller);
    }
    
    /** {@inheritDoc} */
    protected void initMailTask(MailReceiverGUI controller) {
        // The listeners from ReplyMailTask are kept, and only the label is replaced.
        super.initMailTask(controller);
        setText("Svara alla");
    }
    
    /** {@inheritDoc} */
    protected MessageWrap getMessageWrap(Message message) {
        try {
            // Same as the plain reply but with type REPLYALL, so every recipient of the original
            // is included.
            return MessageWrapFactory.getMessageWrap(message, MessageType.REPLYALL, getServerInfo());
        } catch (MessagingException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        
        // A null return means no wrap could be built.
        return null;
    }
}

/*
 * Shows one mail message as a single read-only row holding its subject, and tells the rest of the
 * program when the user picks it. Pressing the mouse on the subject field fires a
 * MessageChosenEvent carrying the message and this panel to every registered
 * MessageChosenListener, then colours the subject magenta; setChosen(false) turns it back to
 * black. Listeners sit in an EventListenerList keyed by the MessageChosenListener class.
 */
package ip1.u7.b;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

public class MessageInfo extends JPanel {
	
	/**
	 * The message this row stands for; it is passed unchanged into every MessageChosenEvent.
	 */
	private Message message;
	
	/** Creates new form MessageInfo */
	public MessageInfo(Message message) {
		try {
			this.message = message;
			// initComponents must run before setText, because it is what creates messageSubject.
			initComponents ();
			messageSubject.setText(message.getSubject());
		} catch (MessagingException e) {
			// If the subject cannot be read, the error is only printed and the panel stays with an
			// empty subject field.
			System.err.println(e.getMessage());
		}
	}
	
	private class CheckBoxListener implements ItemListener {

		/**
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e) {
			System.out.println("CheckBoxListener");
			try {
				
				if (message.isSet(Flags.Flag.DELETED)) {
					message.setFlag(Flags.Flag.DELETED,true);
				} else {
					message.setFlag(Flags.Flag.DELETED,false);
				}
				
			} catch (MessagingException me) {
				System.err.println(me);
			}
			
		}
		
	}
	  
	public void setChosen(boolean chosen) {
		
		if (chosen) {
			messageSubject.setForeground(Color.magenta);
		} else {
			messageSubject.setForeground(Color.black);
		}
	}
	
	/**
	 * Stores (listener Class, listener) pairs, so the same list could hold other listener types
	 * side by side.
	 */
	private EventListenerList messageChosenListeners = new EventListenerList();
	
	  
	public void addMessageChosenListener(MessageChosenListener listeners) {
		messageChosenListeners.add(MessageChosenListener.class, listeners);
	}
	
	  
	public void removeMessageChosenListener(MessageChosenListener listeners) {
		messageChosenListeners.remove(MessageChosenListener.class, listeners);
	}

	protected void fireMessageChosen(MessageChosenEvent evt) {
		// getListenerList returns a flat array of alternating Class and listener entries, so a
		// matching Class at index i means the listener is at i + 1.
		Object[] listeners = messageChosenListeners.getListenerList();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == MessageChosenListener.class) {
				((MessageChosenListener) listeners[i + 1]).dispatchMessageChosen(evt);
			}
		}
	}
	private JTextField messageSubject;
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		messageSubject = new JTextField();
		setLayout(new GridBagLayout());
		setBackground(Color.white);
		// Read-only, so pressing on it selects the message instead of editing the subject.
		messageSubject.setEditable(false);
		messageSubject.setDisabledTextColor(Color.lightGray);
		messageSubject.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				messageSubjectMousePressed(evt);
			}
		});

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		// Five pixels of margin left and right; weightx 1.0 with HORIZONTAL fill lets the field
		// stretch across the panel's full width.
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints1.weightx = 1.0;
		add(messageSubject, gridBagConstraints1);

	}//GEN-END:initComponents

  final void messageSubjectMousePressed(MouseEvent evt) {//GEN-FIRST:event_messageSubjectMousePressed
    // Listeners are told first, then this row marks itself as chosen.
    fireMessageChosen(new MessageChosenEvent(message, this));
    setChosen(true);
	}//GEN-LAST:event_messageSubjectMousePressed
	



}

/*
 * Scrollable list of message summary panels, one MessageInfo per fetched message, stacked
 * vertically. setController wires it to the GUI: a server-info change empties the list, and a
 * mail-received event fills it from the content's message array. Choosing a message clears the
 * chosen mark on the one chosen before, then forwards the event to this viewer's own listeners,
 * which the GUI relays onward.
 */
package ip1.u7.b;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.mail.Message;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

public class MailInfoViewer extends JPanel {

	private JScrollPane jScrollPane1;
	private JPanel messageInfoPanel;

	/**
	 * Holds class/listener pairs; fireMessageChosen walks them in the order they were added.
	 */
	protected EventListenerList messageChosenListeners = new EventListenerList();

	/**
	 * The last chosen summary panel, null until the first choice; used to clear its chosen mark
	 * when another one is picked.
	 */
	private MessageInfo messageInfo = null;

	public MailInfoViewer() {
		initComponents();
	}

	public void setController(MailReceiverGUI controller) {
		controller.addServerInfoChangeListener(new ServerInfoChangeListener() {
			public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
				serverInfoChanged(evt.getServerInfo());
			}
		});
		controller.addMailReceivedListener(new MailReceivedListener() {
			public void dispatchMailReceived(MailReceivedEvent evt) {
				mailReceived(evt.getMailServerContent());
			}
		});
	}

	protected void serverInfoChanged(ServerInfo serverInfo) {
		clearContent();
	}

	/**
	 * Appends to whatever panels are already listed; only serverInfoChanged empties the list.
	 */
	protected void mailReceived(MailServerContent serverContent) {
		setMessages(serverContent.getMessages());
	}

	/**
	 * After removeAll, validate and repaint lay out and redraw the emptied panel at once.
	 */
	protected void clearContent() {
		messageInfoPanel.removeAll();
		validate();
		repaint();
	}

	private void setMessages(Message[] messages) {
		for (int i = 0; i < messages.length; i++) {
			MessageInfo mi = new MessageInfo(messages[i]);
			mi.addMessageChosenListener(new MessageChosenAdapter() {
				public void dispatchMessageChosen(MessageChosenEvent evt) {
					// keep track of last visited message
					if (messageInfo != null) {
						messageInfo.setChosen (false);
					}
					// Remembers the newly chosen panel; the cast needs the event's info to be a
					// MessageInfo.
					messageInfo = (MessageInfo)evt.getInfo();
					fireMessageChosen(evt);
				}
			});
			addMessage(mi);
		}
		// Validates once, after all panels are added, rather than once per message.
		this.validate();
	}

	protected void addMessage(JPanel message) {
		messageInfoPanel.add(message);
	}

	protected JPanel getMessagePanel() {
		return messageInfoPanel;
	}

	public void addMessageChosenListener(MessageChosenListener listener) {
		messageChosenListeners.add(MessageChosenListener.class, listener);
	}

	public void removeMessageChosenListener(MessageChosenListener listener) {
		messageChosenListeners.remove(MessageChosenListener.class, listener);
	}

	protected void fireMessageChosen(MessageChosenEvent evt) {
		Object[] listeners = messageChosenListeners.getListenerList();
		int numListeners = listeners.length;
		// Even slots hold the listener class and the next slot holds the listener, so matching the
		// class at i picks out the listener at i + 1.
		for (int i = 0; i < numListeners; i++) {
			if (listeners[i] == MessageChosenListener.class) {
				((MessageChosenListener) listeners[i + 1]).dispatchMessageChosen(evt);
			}
		}
	}

	public void start() {
	}

	public void stop() {
	}

	/** Builds the scrollable message list panel. */
	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		messageInfoPanel = new JPanel();

		setLayout(new BorderLayout());

		setBackground(Color.white);
		messageInfoPanel.setLayout(new BoxLayout(messageInfoPanel, BoxLayout.Y_AXIS));

		messageInfoPanel.setBackground(Color.white);
		jScrollPane1.setViewportView(messageInfoPanel);

		add(jScrollPane1, BorderLayout.CENTER);

	}

}

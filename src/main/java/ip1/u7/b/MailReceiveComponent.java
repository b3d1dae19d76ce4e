package ip1.u7.b;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Opens a POP3 inbox on a background thread and announces the messages to listeners.
 */
public class MailReceiveComponent {

	public MyAuthenticator authenticator = null;
	private Properties properties = null;
	private Session session = null;
	private Store store = null;
	private Folder folder = null;
	private boolean open = false;
	private EventListenerList mailReceivedListeners = new EventListenerList();

	public void setController(MailReceiverGUI controller) {
	}

	public void addMailReceivedListener(MailReceivedListener listener) {
		mailReceivedListeners.add(MailReceivedListener.class, listener);
	}

	public void removeMailReceivedListener(MailReceivedListener listener) {
		mailReceivedListeners.remove(MailReceivedListener.class, listener);
	}

	/**
	 * Called on the Swing event thread, since listeners add components. Not synchronized, so it
	 * never waits for a fetch that is still logging in.
	 */
	protected void fireMailReceivedEvent (MailReceivedEvent evt) {
		Object[] listeners = mailReceivedListeners.getListenerList();
		int numListeners = listeners.length;
		for (int i = 0; i < numListeners; i++) {
			if (listeners[i] == MailReceivedListener.class) {
				((MailReceivedListener) listeners[i + 1]).dispatchMailReceived(evt);
			}
		}
	}


	/**
	 * The fetch itself closes a folder still open from an earlier one, so only one store
	 * connection is kept.
	 */
	public void receiveMail(MailServerContent msContent) {
		new InternalReceiveMail(msContent);
	}


	/** Fetches the mail on a separate thread, started on construction. */
	private class InternalReceiveMail implements Runnable {
		/** The content this fetch works through, so a later receiveMail cannot change it. */
		private MailServerContent msContent;

		/**
		 * Starting the thread in the constructor means creating the object is enough to begin the
		 * fetch.
		 */
		private InternalReceiveMail(MailServerContent msContent) {
			this.msContent = msContent;
			new Thread(this).start();
		}
		
		public void run() {
			internalReceiveMail(msContent);
		}
	}

	/**
	 * Synchronized with closeReceiveMail so a close cannot run halfway through opening the folder.
	 */
	private synchronized void internalReceiveMail(final MailServerContent msContent) {
		// The folder of an earlier fetch is closed here, under the same lock as its opening, so
		// no store is left open, even when that fetch was still opening its folder.
		if (open) {
			closeReceiveMail();
		}
		try {
			properties = new Properties();
			properties.put("mail.pop3.host", msContent.getServer());

			session = Session.getInstance(properties, new MyAuthenticator(msContent.getUsername(), msContent.getPassword()));
			store = session.getStore("pop3");
			store.connect(
				msContent.getServer(), msContent.getUsername(), msContent.getPassword());
			folder = store.getFolder("INBOX");

			// Opened read-write so that closing with expunge can apply deletions on the server.
			folder.open(Folder.READ_WRITE);
			msContent.setMessages(folder.getMessages());

			// Set only after the folder opened; on failure open stays false and nothing is closed
			// later.
			open = true;

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireMailReceivedEvent(new MailReceivedEvent(msContent));
				}
			});

		} catch (NoSuchProviderException e) {
			System.err.println(e.getMessage());
		} catch (MessagingException e) {
			// A wrong password or a server out of reach is shown to the user.
			JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Closing with true expunges messages marked deleted before the store disconnects.
	 */
	public synchronized void closeReceiveMail() {
		try {
			folder.close(true);
			store.close();
			open = false;
		} catch (MessagingException e) {
			System.err.println(e.getMessage());
		}
	}

	public void start() {
	}

	public void stop() {
		if (open) {
			closeReceiveMail();
		}
	}
}

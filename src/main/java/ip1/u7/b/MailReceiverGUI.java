/*
 * Main window and event hub of the mail client. The constructor lays out a toolbar and two split
 * panes, then installs each component: it calls the component's setController so the component can
 * register on this frame, and it subscribes to the events the component raises. Server-info
 * changes, chosen messages and received mail are each re-fired to every listener registered here,
 * so components never reference each other directly. receiveMail starts a fetch, and exit stops
 * all components before ending the JVM.
 */
package ip1.u7.b;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.mail.Message;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

public class MailReceiverGUI extends JFrame {

	private JToolBar toolBar;
	private JSplitPane jSplitPane1;
	private JSplitPane jSplitPane2;

	private MailReceiver controller = null;
	private Message messages[];
	private MailInfoViewer messageInfoViewer = null;
	private MessageContent messageContentViewer = null;
	private ServerInfoPanel serverInfoPanel = null;
	private MailReceiveComponent mailReceiver = null;
	private EventListenerList messageChosenListeners = new EventListenerList();
	private EventListenerList serverInfoChangeListeners = new EventListenerList();
	private EventListenerList mailReceivedListeners = new EventListenerList();

	/**
	 * initComponents must run first, since the setters place components into the split panes it
	 * creates.
	 */
	public MailReceiverGUI(
		MailInfoViewer miv,
		MessageContent mcv,
		ServerInfoPanel sip,
		MailReceiveComponent mrc) {

		initComponents();
		setMailInfoComponent(miv);
		setMessageContentViewer(mcv);
		setServerInfoViewer(sip);
		setReceiveMail(mrc);

		// Calling setSize after pack overrides the packed size, so the frame opens at 640 by 480
		// pixels.
		pack();
		setSize(640, 480);
		show();
	}

	private void setMessageContentViewer(MessageContent mcv) {
		messageContentViewer = mcv;
		mcv.setController(this);
		// The cast requires the MessageContent implementation to be an AWT Component, or a
		// ClassCastException is thrown; it becomes the bottom half of the vertical split.
		jSplitPane1.setRightComponent((Component) messageContentViewer);
	}

	private void setServerInfoViewer(ServerInfoPanel sip) {
		serverInfoPanel = sip;
		sip.setController(this);
		sip.addServerInfoChangeListener(new ServerInfoChangeListener() {
			public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
				fireServerInfoChange(evt);
			}
		});
		// The cast requires the server panel to be a JPanel; it fills the left side of the upper
		// split.
		jSplitPane2.setLeftComponent((JPanel) serverInfoPanel);
	}

	private void setReceiveMail(MailReceiveComponent rm) {
		mailReceiver = rm;
		rm.setController(this);
		rm.addMailReceivedListener(new MailReceivedListener() {
			public void dispatchMailReceived(MailReceivedEvent evt) {
				fireMailReceived(evt);
			}
		});
	}

	private void setMailInfoComponent(MailInfoViewer miv) {
		messageInfoViewer = miv;
		miv.setController(this);
		miv.addMessageChosenListener(new MessageChosenListener() {
			public void dispatchMessageChosen(MessageChosenEvent evt) {
				fireMessageChosen(evt);
			}
		});
		// The message list sits to the right of the server panel in the upper split.
		jSplitPane2.setRightComponent(messageInfoViewer);
	}

	public final void addMailReceivedListener(MailReceivedListener listener) {
		mailReceivedListeners.add(MailReceivedListener.class, listener);
	}

	public void removeMailReceivedListener(MailReceivedListener listener) {
		mailReceivedListeners.remove(MailReceivedListener.class, listener);
	}

	private void fireMailReceived(MailReceivedEvent evt) {
		Object[] listeners = mailReceivedListeners.getListenerList();
		int numListeners = listeners.length;
		// Matching the class at i and calling the listener at i + 1 dispatches to listeners in the
		// order they were added.
		for (int i = 0; i < numListeners; i++) {
			if (listeners[i] == MailReceivedListener.class) {
				((MailReceivedListener) listeners[i + 1]).dispatchMailReceived(evt);
			}
		}
	}

	public final void addServerInfoChangeListener(ServerInfoChangeListener listener) {

		serverInfoChangeListeners.add(ServerInfoChangeListener.class, listener);
	}

	public void removeServerInfoChangedListener(ServerInfoChangeListener listener) {
		serverInfoChangeListeners.remove(ServerInfoChangeListener.class, listener);
	}

	private void fireServerInfoChange(ServerInfoChangeEvent evt) {
		Object[] listeners = serverInfoChangeListeners.getListenerList();
		int numListeners = listeners.length;
		for (int i = 0; i < numListeners; i++) {
			if (listeners[i] == ServerInfoChangeListener.class) {
				((ServerInfoChangeListener) listeners[i + 1]).dispatchServerInfoChange(evt);
			}
		}
	}

	public final void addMessageChosenListener(MessageChosenListener listener) {

		messageChosenListeners.add(MessageChosenListener.class, listener);
	}

	public void removeMessageChosenListener(MessageChosenListener listener) {
		messageChosenListeners.remove(MessageChosenListener.class, listener);
	}

	private void fireMessageChosen(MessageChosenEvent evt) {
		Object[] listeners = messageChosenListeners.getListenerList();
		int numListeners = listeners.length;
		for (int i = 0; i < numListeners; i++) {
			if (listeners[i] == MessageChosenListener.class) {
				((MessageChosenListener) listeners[i + 1]).dispatchMessageChosen(evt);
			}
		}
	}

	/**
	 * Validating the toolbar makes a button appear even when it is added after the frame is shown,
	 * as happens with FetchMessagesTask.
	 */
	public void addMailTask(MailTask mt) {
		toolBar.add(mt);
		toolBar.validate();
	}

	/**
	 * Each fetch gets its own MailServerContent, so its message array is kept apart from the
	 * arrays of earlier fetches.
	 */
	public void receiveMail(ServerInfo si) {
		MailServerContent msc = new MailServerContent(si);
		mailReceiver.receiveMail(msc);
	}

	/**
	 * Stopping the receive component closes any open folder and store.
	 */
	protected void stopComponents() {
		messageInfoViewer.stop();
		messageContentViewer.stop();
		serverInfoPanel.stop();
		mailReceiver.stop();
	}

	protected void startComponents() {
		messageInfoViewer.start();
		messageContentViewer.start();
		serverInfoPanel.start();
		mailReceiver.start();
	}

	/**
	 * Components are stopped first because System.exit ends the JVM and does not return.
	 */
	public void exit() {
		stopComponents();
		System.exit(0);
	}

	/** Builds the toolbar and the split panes of the frame. */
	private void initComponents() {
		toolBar = new JToolBar();
		jSplitPane1 = new JSplitPane();
		jSplitPane2 = new JSplitPane();

		setTitle("MailClient");
		// Closing the window runs exit, so components are stopped before the JVM ends.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		getContentPane().add(toolBar, BorderLayout.NORTH);

		jSplitPane1.setDividerSize(3);

		// In a vertical split the left component is the top half and the right component is the
		// bottom half.
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

		jSplitPane2.setDividerSize(3);

		jSplitPane1.setLeftComponent(jSplitPane2);

		getContentPane().add(jSplitPane1, BorderLayout.CENTER);

		pack();
	}

	final void exitForm(WindowEvent evt) {
		exit();
	}
}

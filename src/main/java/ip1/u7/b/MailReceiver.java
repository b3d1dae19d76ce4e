/*
 * Entry point: builds the GUI from its four components, then creates the fetch button, which adds
 * itself to the toolbar.
 */
package ip1.u7.b;

public class MailReceiver {

	private MailReceiverGUI gui = null;
	private MailReceiveComponent receiver = null;
	private MailServerContent content = null;

	public MailReceiver() {
		gui = new MailReceiverGUI(new MailInfoViewer(), new MessageContentViewer(), new ServerInfoViewer(), new MailReceiveComponent());
		new FetchMessagesTask(gui);
	}

	public static void main(String[] args) {
		new MailReceiver();
	}
}

/*
 * Toolbar button that fetches mail. It keeps the latest ServerInfo from change events, is enabled
 * only when a non-empty server name is set, and on click hands that ServerInfo to the GUI.
 */
package ip1.u7.b;

public class FetchMessagesTask extends MailTask {

	private ServerInfo serverInfo;
	private MailReceiverGUI controller;
	public FetchMessagesTask(MailReceiverGUI controller) {
		super(controller);
	}

	/**
	 * Called from the MailTask constructor, before this class's constructor body; the fields have
	 * no initializers, so these assignments are not overwritten afterwards.
	 */
	protected void initMailTask(MailReceiverGUI controller) {
		this.controller = controller;
		setText("Hämta e-mail");
		setEnabled(false);
		controller.addServerInfoChangeListener(new ServerInfoChangeListener() {
			public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
				serverInfo = evt.getServerInfo();
				if (serverInfo != null && !serverInfo.getServer().equals("")) {
					setEnabled(true);
				} else {
					setEnabled(false);
				}
			}
		});
	}

	protected void mailTascAction() {
		controller.receiveMail(serverInfo);
	}
}

/*
 * Base class for toolbar buttons. The constructor runs the subclass hook initMailTask, adds the
 * button to the GUI's toolbar and routes clicks to mailTascAction. initMailTask therefore runs
 * before any subclass constructor body.
 */
package ip1.u7.b;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public abstract class MailTask extends JButton {
	private MailReceiverGUI controller = null;

	public MailTask(MailReceiverGUI controller) {
		this.controller = controller;
		initMailTask(controller);
		controller.addMailTask(this);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mailTascAction();
			}
		});
	}

	protected MailReceiverGUI getController() {
		return controller;
	}

	protected void initMailTask(MailReceiverGUI controller) {
	}

	protected void mailTascAction() {
	}
}

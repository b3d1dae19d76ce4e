package ip1.u9;

import ip1.GuiTestSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** Starts MailClient as its main does, and reaches its parts as the user does. */
public abstract class MailClientTestSupport extends GuiTestSupport {

	protected MailClientGUI gui;

	/** MailClient on a thread of its own, since a first start waits in ServerInfoDialog. */
	protected static Thread startClient() {
		Thread main = new Thread(MailClient::new);
		main.start();
		return main;
	}

	/** Fills the open ServerInfoDialog with the login's account at the stand-in. */
	protected static ServerInfoDialog fillAccount(String account, String login, boolean inline, boolean attachment) {
		ServerInfoDialog dialog = window(ServerInfoDialog.class);
		onEdt(() -> {
			text(dialog, "accountField").setText(account);
			text(dialog, "serverField").setText(HOST);
			text(dialog, "usernameField").setText(login);
			text(dialog, "passwordField").setText("secret");
			text(dialog, "emailField").setText(login + "@" + HOST);
			text(dialog, "nameField").setText(account + " A");
			text(dialog, "signature").setText("/" + account);
			((JCheckBox) field(dialog, "forwardInline")).setSelected(inline);
			((JCheckBox) field(dialog, "forwardAttachment")).setSelected(attachment);
		});
		return dialog;
	}

	/** A first start that adds the account Alice, which is chosen and fetched at once. */
	protected MailClientGUI startAsAlice(boolean inline, boolean attachment) throws InterruptedException {
		Thread main = startClient();
		later(button(fillAccount("Alice", "alice", inline, attachment), "OK"));
		main.join(15000);
		return gui = window(MailClientGUI.class);
	}

	protected JComboBox<?> accounts() {
		return combo(find(gui, MailServerInfoComponent.class), "serverInfo");
	}

	/** Waits until the list shows that many messages, and returns them. */
	protected List<MailClientMessage> listed(int count) {
		return waitFor(() -> {
			List<MailClientMessage> shown = new ArrayList<>();
			for (MailClientMessage message : all(gui, MailClientMessage.class))
				if (message.isVisible())
					shown.add(message);
			return shown.size() == count ? shown : null;
		});
	}

	protected MailClientMessage listed(String subject) {
		return waitFor(() -> {
			for (MailClientMessage message : all(gui, MailClientMessage.class))
				if (message.isVisible() && subject.equals(message.subject))
					return message;
			return null;
		});
	}

	/** Presses the message's subject and waits until the view shows it. */
	protected MailContentComponent read(MailClientMessage message) {
		press(find(message, JTextField.class));
		MailContentComponent content = find(gui, MailContentComponent.class);
		waitFor(() -> text(content, "messageSubject").getText().equals(message.subject));
		return content;
	}

	/** The sender window that the task button opens, once it is filled in. */
	protected ExtendedMailSenderGUI senderFrom(String task) {
		click(button(gui, task));
		ExtendedMailSenderGUI sender = window(ExtendedMailSenderGUI.class);
		waitFor(() -> find(sender, MultiContentPanel.class).getContent().length() > 0);
		return sender;
	}
}

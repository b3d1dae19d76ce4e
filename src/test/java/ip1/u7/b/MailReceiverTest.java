package ip1.u7.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip1.GuiTestSupport;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class MailReceiverTest extends GuiTestSupport {

	private MailReceiverGUI gui;
	private JTextField server;
	private AbstractButton fetch;
	private JEditorPane view;

	@Before
	public void startReceiver() throws Exception {
		deliver(message("bob", "alice", "Hej Alice", "Hello Alice"));
		new MailReceiver();
		gui = window(MailReceiverGUI.class);
		server = find(find(gui, ServerInfoViewer.class), JTextField.class);
		fetch = button(gui, "H\u00e4mta e-mail");
		view = find(find(gui, MessageContentViewer.class), JEditorPane.class);
	}

	/** Types the stand-in's name, fetches, and logs in as alice in the dialog that follows. */
	private List<MessageInfo> fetchAsAlice() {
		type(server, HOST);
		click(fetch);
		MyAuthenticatorDialog login = window(MyAuthenticatorDialog.class);
		onEdt(() -> {
			text(login, "username").setText("alice");
			text(login, "password").setText("secret");
		});
		click(button(login, "OK"));
		return waitFor(() -> all(gui, MessageInfo.class).isEmpty() ? null : all(gui, MessageInfo.class));
	}

	/** R1: a server name enables Hämta e-mail, an empty one disables it; typing clears list and view. */
	@Test
	public void typingTheServerEnablesFetchAndClearsListAndView() {
		assertFalse(fetch.isEnabled());
		press(find(fetchAsAlice().get(0), JTextField.class));
		waitFor(() -> view.getText().contains("Hej Alice"));
		assertTrue(fetch.isEnabled());

		type(server, "");
		assertFalse(fetch.isEnabled());
		assertTrue(all(gui, MessageInfo.class).isEmpty());
		assertEquals("", view.getText());
	}

	/** R2: with no stored login the dialog asks; the right login lists the INBOX's subjects. */
	@Test
	public void fetchAsksForLoginAndListsTheSubjects() {
		List<MessageInfo> listed = fetchAsAlice();
		assertEquals(1, listed.size());
		assertEquals("Hej Alice", find(listed.get(0), JTextField.class).getText());
	}

	/** R3: pressing a subject marks it and shows the raw message, headers and body. */
	@Test
	public void pressingASubjectMarksItAndShowsTheRawMessage() {
		JTextField subject = find(fetchAsAlice().get(0), JTextField.class);
		press(subject);
		String raw = waitFor(() -> view.getText().contains("Hello Alice") ? view.getText() : null);
		assertTrue(raw.contains("From: bob@localhost"));
		assertTrue(raw.contains("Subject: Hej Alice"));
		assertEquals(Color.magenta, subject.getForeground());
	}

	/** R4: closing the window closes the folder, expunging what is deleted, and ends the program. */
	@Test
	public void closingTheWindowExpungesAndEnds() throws Exception {
		Message message = (Message) field(fetchAsAlice().get(0), "message");
		message.setFlag(Flags.Flag.DELETED, true);
		assertEquals(0, exitStatus(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING))));
		assertFalse(message.getFolder().isOpen());
		assertTrue(inbox("alice").isEmpty());
	}
}

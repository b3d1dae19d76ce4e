package ip1.u7.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ip1.GuiTestSupport;

import java.awt.event.WindowEvent;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class MailSenderTest extends GuiTestSupport {

	/** S1: the typed mail goes out by SMTP; Till, Ämne and the body are emptied, Server and Från stay. */
	@Test
	public void sendsTypedMailAndClearsRecipientSubjectAndBody() throws Exception {
		new MailSender();
		MailSenderGUI gui = window(MailSenderGUI.class);
		// server, to, from and subject, in the order the panel adds them
		List<JTextField> fields = all(find(gui, SimplePropertiesPanel.class), JTextField.class);
		JTextArea body = find(gui, JTextArea.class);
		onEdt(() -> {
			fields.get(0).setText(HOST);
			fields.get(1).setText("bob@localhost");
			fields.get(2).setText("alice@localhost");
			fields.get(3).setText("Hej Bob");
			body.setText("Hello Bob");
		});
		click(button(gui, "Skicka"));

		MimeMessage mail = waitFor(() -> inbox("bob").size() == 1 ? inbox("bob").get(0) : null);
		assertEquals("Hej Bob", mail.getSubject());
		assertEquals("alice@localhost", mail.getFrom()[0].toString());
		assertEquals("bob@localhost", mail.getAllRecipients()[0].toString());
		assertEquals("Hello Bob", mail.getContent());
		assertEquals(HOST, fields.get(0).getText());
		assertEquals("", fields.get(1).getText());
		assertEquals("alice@localhost", fields.get(2).getText());
		assertEquals("", fields.get(3).getText());
		assertEquals("", body.getText());
	}

	/** S2: Avsluta and closing the window both end the program. */
	@Test
	public void avslutaAndClosingTheWindowEndTheProgram() {
		new MailSender();
		MailSenderGUI byButton = window(MailSenderGUI.class);
		assertEquals(0, exitStatus(button(byButton, "Avsluta")::doClick));
		assertFalse(byButton.isDisplayable());

		new MailSender();
		MailSenderGUI byWindow = window(MailSenderGUI.class);
		assertEquals(0, exitStatus(() -> byWindow.dispatchEvent(new WindowEvent(byWindow, WindowEvent.WINDOW_CLOSING))));
		assertFalse(byWindow.isDisplayable());
	}
}

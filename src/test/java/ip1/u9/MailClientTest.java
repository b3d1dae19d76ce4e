package ip1.u9;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ip1.u7.b.MyAuthenticatorDialog;
import ip1.u7.b.ServerInfo;
import ip1.u9.util.Attachment;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class MailClientTest extends MailClientTestSupport {

	/** The mail with a text part and the file a.txt holding "data". */
	private static MimeMessage withAttachment(MimeMessage message, String text) throws Exception {
		MimeBodyPart body = new MimeBodyPart();
		body.setText(text);
		MimeBodyPart file = new MimeBodyPart();
		file.setText("data");
		file.setFileName("a.txt");
		file.setDisposition(Part.ATTACHMENT);
		message.setContent(new MimeMultipart(body, file));
		return message;
	}

	/** C1: a first start asks for an account; Avbryt, or closing the window, adds none; NyttKonto asks again. */
	@Test
	public void firstStartAndNyttKontoAskForAnAccount() throws Exception {
		Thread main = startClient();
		later(button(window(ServerInfoDialog.class), "Avbryt"));
		main.join(15000);
		gui = window(MailClientGUI.class);
		assertEquals(0, accounts().getItemCount());

		later(button(gui, "NyttKonto"));
		click(button(fillAccount("Alice", "alice", false, true), "OK"));
		waitFor(() -> accounts().getItemCount() == 1);
		assertEquals(asList("Alice"), items(accounts()));

		later(button(gui, "NyttKonto"));
		ServerInfoDialog closed = window(ServerInfoDialog.class);
		onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		onEdt(() -> { });
		assertEquals(asList("Alice"), items(accounts()));
	}

	/**
	 * C2: Ändra konto edits the chosen account in place; a changed user name makes it a new choice
	 * with its own mail, even while the neighbour it briefly switches to is still logging in.
	 */
	@Test
	public void andraKontoEditsAndANewUserNameReplaces() throws Exception {
		deliver(message("bob", "alice", "For Alice only", "hello"));
		deliver(message("bob", "carol", "For Carol", "hi"));
		startAsAlice(false, true);
		listed("For Alice only");
		ServerInfo alice = (ServerInfo) accounts().getItemAt(0);

		later(button(gui, "\u00c4ndra konto"));
		ServerInfoDialog edit = window(ServerInfoDialog.class);
		onEdt(() -> text(edit, "passwordField").setText("wrong"));
		click(button(edit, "OK"));
		waitFor(() -> "wrong".equals(alice.getPassword()));
		assertSame(alice, accounts().getItemAt(0));

		later(button(gui, "NyttKonto"));
		click(button(fillAccount("Bob", "bob", false, true), "OK"));
		onEdt(() -> accounts().setSelectedIndex(1));
		ServerInfo bob = (ServerInfo) accounts().getItemAt(1);
		later(button(gui, "\u00c4ndra konto"));
		ServerInfoDialog replace = window(ServerInfoDialog.class);
		type((JTextField) field(replace, "usernameField"), "carol");
		later(button(replace, "OK"));
		// Alice's fetch, started by the brief switch, waits for its login while the new account is chosen.
		MyAuthenticatorDialog login = window(MyAuthenticatorDialog.class);
		ServerInfo carol = (ServerInfo) waitFor(() -> accounts().getItemAt(1) != bob ? accounts().getSelectedItem() : null);
		assertEquals("carol", carol.getUsername());
		assertEquals(2, accounts().getItemCount());
		onEdt(() -> text(login, "password").setText("secret"));
		click(button(login, "OK"));
		listed("For Carol");
		listed(1);
		gui.stopComponents();
		assertEquals(asList("For Carol"), stored("Bob"));
	}

	/** C3: Ta bort konto removes the chosen account. */
	@Test
	public void taBortKontoRemovesTheChosenAccount() throws Exception {
		startAsAlice(false, true);
		later(button(gui, "NyttKonto"));
		click(button(fillAccount("Bob", "bob", false, true), "OK"));
		waitFor(() -> accounts().getItemCount() == 2);
		onEdt(() -> accounts().setSelectedIndex(1));
		click(button(gui, "Ta bort konto"));
		assertEquals(asList("Alice"), items(accounts()));
	}

	/** C4: the account's INBOX comes with its stored login, new mail in bold, fetched again without doubles. */
	@Test
	public void choosingAnAccountFetchesItsInbox() throws Exception {
		deliver(message("bob", "alice", "First", "one"));
		startAsAlice(false, true);
		assertTrue(find(listed("First"), JTextField.class).getFont().isBold());

		deliver(message("bob", "alice", "Second", "two"));
		click(button(gui, "H\u00e4mta e-mail"));
		listed("Second");
		listed(2);
		for (Window window : Window.getWindows())
			assertFalse(window instanceof MyAuthenticatorDialog && window.isShowing());
	}

	/** C4: a mail without Message-ID is listed, read and removed (C11), and the mail after it is listed. */
	@Test
	public void aMailWithoutMessageIdIsListedWithTheNext() throws Exception {
		MimeMessage noId = new MimeMessage(message("bob", "alice", "No id mail", "no id")) {
			protected void updateMessageID() {
			}
		};
		noId.removeHeader("Message-ID");
		deliver(noId);
		deliver(message("bob", "alice", "After no id", "with id"));
		startAsAlice(false, true);
		listed("After no id");
		MailClientMessage noIdListed = listed("No id mail");
		assertTrue(text(read(noIdListed), "messageContent").getText().startsWith("no id"));
		click(button(gui, "Ta bort mail"));
		assertFalse(noIdListed.isVisible());
	}

	/** C4: an account whose stored list cannot be read gets none of the previous account's mail. */
	@Test
	public void anUnreadableStoredListTakesNoOtherAccountsMail() throws Exception {
		deliver(message("bob", "alice", "For Alice", "hello"));
		new File("Messages/Bob").mkdirs();
		File bobs = new File("Messages/Bob/Messages.msg");
		Files.write(bobs.toPath(), "not a list".getBytes());
		startAsAlice(false, true);
		listed("For Alice");
		later(button(gui, "NyttKonto"));
		click(button(fillAccount("Bob", "bob", false, true), "OK"));
		onEdt(() -> accounts().setSelectedIndex(1));
		onEdt(() -> accounts().setSelectedIndex(0));
		listed("For Alice");
		gui.stopComponents();
		assertEquals("not a list", new String(Files.readAllBytes(bobs.toPath())));
	}

	/** C5: reading copies the mail, flags it deleted on the server and shows all its parts. */
	@Test
	public void readingCopiesFlagsAndShowsTheMessage() throws Exception {
		MimeMessage mail = withAttachment(message("bob", "alice", "Report", null), "the text");
		mail.addRecipients(Message.RecipientType.CC, "carol@localhost");
		deliver(mail);
		startAsAlice(false, true);
		MailClientMessage listed = listed("Report");
		MailContentComponent content = read(listed);

		assertNotNull(listed.bMessage);
		assertTrue(listed.message.isSet(Flags.Flag.DELETED));
		assertEquals(asList("To: alice@localhost", "Cc: carol@localhost"), items(combo(content, "messageTo")));
		assertEquals(asList("bob@localhost"), items(combo(content, "messageFrom")));
		String body = text(content, "messageContent").getText();
		assertTrue(body.startsWith("the text"));
		assertTrue(body.contains("Filnamn: a.txt"));
		assertEquals(asList("a.txt"), items(combo(content, "attachmentsBox")));
	}

	/** C6: choosing an attachment enables Spara, which writes a new file and overwrites none. */
	@Test
	public void sparaWritesTheAttachmentToANewFileOnly() throws Exception {
		deliver(withAttachment(message("bob", "alice", "Report", null), "the text"));
		deliver(message("bob", "alice", "Plain", "no files"));
		startAsAlice(false, true);
		MailContentComponent content = read(listed("Report"));
		AbstractButton spara = button(content, "Spara");
		assertFalse(spara.isEnabled());
		onEdt(() -> combo(content, "attachmentsBox").setSelectedIndex(0));
		assertTrue(spara.isEnabled());

		File saved = new File("saved.txt").getAbsoluteFile();
		saved.delete();
		later(spara);
		choose(saved);
		assertEquals("data", waitFor(() -> saved.length() == 4 ? new String(Files.readAllBytes(saved.toPath())) : null));

		Files.write(saved.toPath(), "old".getBytes());
		later(spara);
		choose(saved);
		onEdt(() -> { });
		assertEquals("old", new String(Files.readAllBytes(saved.toPath())));

		read(listed("Plain"));
		assertFalse(spara.isEnabled());
	}

	/** C7: a new mail goes to every TO, CC and BCC address with the account's From and the file. */
	@Test
	public void newMailReachesToCcAndBccWithItsAttachment() throws Exception {
		startAsAlice(false, true);
		ExtendedMailSenderGUI sender = senderFrom("Skicka e-mail");
		MultiPropertiesPanel properties = find(sender, MultiPropertiesPanel.class);
		MultiContentPanel body = find(sender, MultiContentPanel.class);
		assertEquals("\n\n/Alice", body.getContent());
		enter(combo(properties, "to"), "bob@localhost");
		enter(combo(properties, "cc"), "carol@localhost");
		enter(combo(properties, "bcc"), "dave@localhost");
		onEdt(() -> properties.setSubject("Till alla"));
		byte[] bytes = {1, 2, 3, 0, (byte) 255};
		File file = new File("bilaga.bin").getAbsoluteFile();
		Files.write(file.toPath(), bytes);
		later(button(sender, "Attachment"));
		choose(file);
		waitFor(body::hasAttachments);
		click(button(sender, "Skicka"));

		for (String login : new String[] {"bob", "carol", "dave"}) {
			MimeMessage mail = waitFor(() -> inbox(login).size() == 1 ? inbox(login).get(0) : null);
			assertEquals("Till alla", mail.getSubject());
			assertEquals(new InternetAddress("alice@localhost", "Alice A"), mail.getFrom()[0]);
			Part attached = ((Multipart) mail.getContent()).getBodyPart(1);
			assertEquals("bilaga.bin", attached.getFileName());
			assertArrayEquals(bytes, attached.getInputStream().readAllBytes());
		}
		assertFalse(sender.isDisplayable());
	}

	/** C8: Svara avsändaren writes to the sender with "Re:", the signature and the quoted original. */
	@Test
	public void replyQuotesTheOriginalToItsSender() throws Exception {
		deliver(message("bob", "alice", "Question", "line one\nline two"));
		startAsAlice(false, true);
		read(listed("Question"));
		ExtendedMailSenderGUI sender = senderFrom("Svara avs\u00e4ndaren");
		MultiPropertiesPanel properties = find(sender, MultiPropertiesPanel.class);
		assertEquals("Re: Question", properties.getSubject());
		assertArrayEquals(new InternetAddress[] {new InternetAddress("bob@localhost")}, properties.getMultiTO());
		String body = find(sender, MultiContentPanel.class).getContent().replace("\r", "");
		assertTrue(body.startsWith("\n\n/Alice"));
		assertTrue(body.contains("> bob@localhost wrote:"));
		assertTrue(body.contains("  > line one\n  > line two"));
	}

	/** C9: Svara alla writes to the sender and the original's To list. */
	@Test
	public void replyAllWritesToTheSenderAndTheOriginalsToList() throws Exception {
		deliver(message("bob", "alice,carol", "Meeting", "at noon"));
		startAsAlice(false, true);
		read(listed("Meeting"));
		ExtendedMailSenderGUI sender = senderFrom("Svara alla");
		MultiPropertiesPanel properties = find(sender, MultiPropertiesPanel.class);
		assertEquals("Re: Meeting", properties.getSubject());
		assertArrayEquals(new InternetAddress[] {new InternetAddress("bob@localhost"), new InternetAddress("alice@localhost"),
			new InternetAddress("carol@localhost")}, properties.getMultiTO());
		assertTrue(find(sender, MultiContentPanel.class).getContent().contains("  > at noon"));
	}

	/** C10: Vidarebefodra gives "[Fwd: subject]", the original inline and attached, as the account says. */
	@Test
	public void forwardPutsTheOriginalInlineAndAttached() throws Exception {
		deliver(message("bob", "alice", "Plan", "the plan"));
		startAsAlice(true, true);
		read(listed("Plan"));
		ExtendedMailSenderGUI sender = senderFrom("Vidarebefodra");
		assertEquals("[Fwd: Plan]", find(sender, MultiPropertiesPanel.class).getSubject());
		MultiContentPanel content = find(sender, MultiContentPanel.class);
		String body = content.getContent().replace("\r", "");
		assertTrue(body.contains("Original message"));
		assertTrue(body.contains("From:          bob@localhost"));
		assertTrue(body.contains("Subject: Plan\nthe plan"));
		Attachment[] attachments = content.getAttachments();
		assertEquals(1, attachments.length);
		assertEquals("Plan", ((Message) attachments[0].getPart().getContent()).getSubject());
	}

	/** The subjects of an account's stored list, read back as MailInfoComponent reads it. */
	private static List<String> stored(String account) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(
				new FileInputStream("Messages/" + account + "/Messages.msg"))) {
			JPanel panel = new JPanel();
			((MailClientMessageHolder) in.readObject()).showMessages(panel);
			List<String> subjects = new ArrayList<>();
			for (MailClientMessage message : all(panel, MailClientMessage.class))
				subjects.add(message.subject);
			Collections.sort(subjects);
			return subjects;
		}
	}

	/** C11: Ta bort mail takes the chosen mail from the list and the stored list, and clears the view. */
	@Test
	public void taBortMailRemovesItFromListAndStoredList() throws Exception {
		for (String subject : new String[] {"One", "Two", "Three"})
			deliver(message("bob", "alice", subject, subject.toLowerCase()));
		startAsAlice(false, true);
		listed(3);
		MailClientMessage one = listed("One");
		MailContentComponent content = read(one);
		click(button(gui, "Ta bort mail"));

		assertFalse(one.isVisible());
		assertEquals("", text(content, "messageSubject").getText());
		gui.stopComponents();
		assertEquals(asList("Three", "Two"), stored("Alice"));
	}

	/** C12: Avsluta saves accounts and mail, expunges what was read on the server, and ends. */
	@Test
	public void avslutaSavesAndExpungesWhatWasRead() throws Exception {
		deliver(message("bob", "alice", "Read", "read"));
		deliver(message("bob", "alice", "Unread", "unread"));
		startAsAlice(false, true);
		read(listed("Read"));
		listed("Unread");
		assertEquals(0, exitStatus(button(gui, "Avsluta")::doClick));

		assertTrue(new File("MailClientAccounts.mca").exists());
		assertEquals(asList("Read", "Unread"), stored("Alice"));
		assertEquals(1, inbox("alice").size());
		assertEquals("Unread", inbox("alice").get(0).getSubject());
	}

	/**
	 * C13: after a restart the account comes back, and its stored mail is read with no server;
	 * removing it then is kept too (C11), though no mail came in.
	 */
	@Test
	public void restartShowsStoredAccountsAndMailWithoutServer() throws Exception {
		deliver(message("bob", "alice", "Kept", "kept text"));
		startAsAlice(false, true);
		read(listed("Kept"));
		exitStatus(button(gui, "Avsluta")::doClick);
		onEdt(gui::dispose);

		greenMail.stop();
		try {
			startClient().join(15000);
			gui = window(MailClientGUI.class);
			JComboBox<?> accounts = accounts();
			assertEquals(asList("Alice"), items(accounts));
			onEdt(() -> accounts.setSelectedIndex(0));
			MailContentComponent content = read(listed("Kept"));
			assertEquals("kept text", text(content, "messageContent").getText().trim());
			click(button(gui, "Ta bort mail"));
			gui.stopComponents();
			assertEquals(asList(), stored("Alice"));
		} finally {
			startMailServer();
		}
	}
}

/*
 * Tests the factory that picks a message wrapper by message type and by whether the message is
 * multipart, along with the addresses and content those wrappers yield. message builds an
 * in-memory MimeMessage from bob to alice with subject Plan. It holds either plain text or a
 * multipart with a text part and a file part, a.txt. account builds alice's settings with the
 * chosen forwarding flags. Only the Session made from empty Properties is used, so no server is
 * contacted.
 */
package ip1.u9.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ip1.u7.b.ServerInfo;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;

public class MessageWrapFactoryTest {

	private static MimeMessage message(boolean multipart) throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
		message.setFrom("bob@localhost");
		message.setRecipients(Message.RecipientType.TO, "alice@localhost");
		message.setSubject("Plan");
		if (multipart) {
			MimeBodyPart text = new MimeBodyPart();
			text.setText("the plan");
			MimeBodyPart file = new MimeBodyPart();
			file.setText("data");
			file.setFileName("a.txt");
			// The text part comes first and the file second; the forward test counts on a.txt
			// being the first attachment.
			message.setContent(new MimeMultipart(text, file));
		} else {
			message.setText("the plan");
		}
		return message;
	}

	private static ServerInfo account(boolean inline, boolean attachment) {
		return new ServerInfo("localhost", "alice", "secret", "Alice A", "alice@localhost", "Alice", inline, attachment, "/Alice");
	}

	/** The wrapper follows the type, and the multipart one is taken for a multipart message. */
	@Test
	public void choosesTheWrapperByTypeAndMultipart() throws Exception {
		MessageType[] types = {MessageType.SHOW, MessageType.REPLY, MessageType.REPLYALL, MessageType.FORWARD};
		// Rows follow the order of types, and column 0 holds the plain wrapper and column 1 the
		// multipart one. For example, i = 2 with multipart = 1 expects
		// MessageWrapReplyAllMultipart.
		Class<?>[][] wrappers = {
			{MessageWrapShow.class, MessageWrapShowMultipart.class},
			{MessageWrapReply.class, MessageWrapReplyMultipart.class},
			{MessageWrapReplyAll.class, MessageWrapReplyAllMultipart.class},
			{MessageWrapForward.class, MessageWrapForwardMultipart.class}};
		for (int i = 0; i < types.length; i++)
			for (int multipart = 0; multipart < 2; multipart++)
				assertSame(wrappers[i][multipart],
					MessageWrapFactory.getMessageWrap(message(multipart == 1), types[i], account(false, true)).getClass());
		// NEW needs no message, so null is passed and the base wrapper comes back.
		assertSame(MessageWrap.class, MessageWrapFactory.getMessageWrap(null, MessageType.NEW, account(false, true)).getClass());
		// ATTACHMENT has no wrapper, so the factory returns null.
		assertNull(MessageWrapFactory.getMessageWrap(message(false), MessageType.ATTACHMENT, account(false, true)));
	}

	/** A reply to all, plain or multipart, writes to the sender and the To list, and keeps the Cc list. */
	@Test
	public void replyAllAddressesTheSenderAndKeepsTheCcList() throws Exception {
		for (boolean multipart : new boolean[] {false, true}) {
			MimeMessage original = message(multipart);
			original.setRecipients(Message.RecipientType.CC, "carol@localhost");
			MessageWrap reply = MessageWrapFactory.getMessageWrap(original, MessageType.REPLYALL, account(false, true));
			// The sender comes first and the original To list follows. alice@localhost is the
			// account's own address and stays in the list.
			assertArrayEquals(InternetAddress.parse("bob@localhost, alice@localhost"), reply.getTO());
			assertArrayEquals(InternetAddress.parse("carol@localhost"), reply.getCC());
		}
	}

	/** Forwarding puts the original inline, attached as message/rfc822, or both, as the account says. */
	@Test
	public void forwardFollowsTheAccountsChoices() throws Exception {
		// Rows are {inline, attached}: inline only, attached only, and both.
		boolean[][] choices = {{true, false}, {false, true}, {true, true}};
		for (boolean[] choice : choices)
			for (boolean multipart : new boolean[] {false, true}) {
				MessageWrap forward = MessageWrapFactory.getMessageWrap(message(multipart), MessageType.FORWARD,
					account(choice[0], choice[1]));
				String what = (multipart ? "multipart" : "plain") + " inline " + choice[0] + " attached " + choice[1];
				// Inline forwarding puts the Subject header line directly before the body text.
				assertEquals(what, choice[0], forward.getContent().contains("Subject: Plan\nthe plan"));
				Attachment[] attached = forward.getAttachments();
				// An attached original is the first attachment, and its content is a Message
				// carrying the original subject.
				if (choice[1])
					assertEquals(what, "Plan", ((Message) attached[0].getPart().getContent()).getSubject());
				else
					// a multipart keeps its own files when the original is not attached
					assertEquals(what, multipart ? "a.txt" : null, attached.length == 0 ? null : attached[0].toString());
			}
	}
}

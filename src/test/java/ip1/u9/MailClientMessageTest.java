package ip1.u9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

/** The rules that the stored list (a TreeSet) and the fetch rest on, for a listed message. */
public class MailClientMessageTest {

	private static MailClientMessage listed(String id) throws Exception {
		MimeMessage message = new MimeMessage((Session) null);
		message.setHeader("Message-ID", id);
		return new MailClientMessage(message);
	}

	/** Two messages not yet clicked (same timestamp) compare the opposite way round, and one equals itself. */
	@Test
	public void compareToIsAnOrder() throws Exception {
		MailClientMessage a = listed("<a@localhost>");
		MailClientMessage b = listed("<b@localhost>");
		assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)));
		assertEquals(0, a.compareTo(listed("<a@localhost>")));
	}

	/** A server that fails while the subject is read still leaves a message to list, with an ID. */
	@Test
	public void aFailedReadStillLeavesAListableMessage() {
		MailClientMessage message = new MailClientMessage(new MimeMessage((Session) null) {
			public String getSubject() throws MessagingException {
				throw new MessagingException("the server went away");
			}
		});
		message.addMessageChosenListener(evt -> { });
		assertNotNull(message.getMessageID());
		message.hashCode();
	}
}

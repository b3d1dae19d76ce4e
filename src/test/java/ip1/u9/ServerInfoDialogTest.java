/*
 * Tests the account dialog's OK checks and the result it reports. Each test fills a model of
 * existing accounts and builds the dialog on the event thread. The modal dialog is shown through
 * invokeLater so that the test thread is not blocked, and the OK button is then found in the open
 * window. Failing presses go through later, so that the test can read the error box's message with
 * dismiss and close it.
 */
package ip1.u9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ip1.GuiTestSupport;
import ip1.u7.b.ServerInfo;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ServerInfoDialogTest extends GuiTestSupport {

	/** Each failed check shows its message and keeps the dialog open; OK passes only when all hold. */
	@Test
	public void okChecksNameServerAndForwardingChoice() {
		DefaultComboBoxModel<ServerInfo> accounts = new DefaultComboBoxModel<>();
		accounts.addElement(new ServerInfo(HOST, "alice", "secret", "", "", "Alice", false, true, ""));
		ServerInfoDialog dialog = fromEdt(() -> new ServerInfoDialog(null, true, accounts));
		// show blocks until the modal dialog closes, so it runs as a later event on the event
		// thread.
		SwingUtilities.invokeLater(dialog::show);
		AbstractButton ok = button(window(ServerInfoDialog.class), "OK");

		// Alice already exists in the model, so this entry fails the uniqueness check.
		onEdt(() -> {
			text(dialog, "accountField").setText("Alice");
			text(dialog, "serverField").setText(HOST);
		});
		// Pressed later, because the modal error box holds that press until dismiss closes it.
		later(ok);
		assertTrue(dismiss("Felaktighet").contains("unikt"));
		assertTrue(dialog.isShowing());

		// Both fields are filled first, so each pass leaves exactly one required field empty.
		for (String emptied : new String[] {"serverField", "accountField"}) {
			onEdt(() -> {
				text(dialog, "accountField").setText("Bob");
				text(dialog, "serverField").setText(HOST);
				text(dialog, emptied).setText("");
			});
			later(ok);
			assertEquals("Kontonamn och mailserver m\u00e5ste anges", dismiss("Felaktighet"));
			assertTrue(dialog.isShowing());
		}

		// The test relies on inline forwarding being off here, so clearing attachment leaves no
		// forwarding choice.
		onEdt(() -> {
			text(dialog, "accountField").setText("Bob");
			((JCheckBox) field(dialog, "forwardAttachment")).setSelected(false);
		});
		later(ok);
		assertTrue(dismiss("Felaktighet").startsWith("\u00c5tminstone ett av alternativen"));
		assertTrue(dialog.isShowing());

		onEdt(() -> ((JCheckBox) field(dialog, "forwardInline")).setSelected(true));
		// A plain click is enough, since no error box appears and OK closes the dialog.
		click(ok);
		assertFalse(dialog.isShowing());
		// The three-argument constructor edits no account, so OK reports a new one.
		assertEquals(ServerInfoDialog.NEW, dialog.getResult());
		assertEquals("Bob", dialog.getServerInfo().getAccountName());
	}

	/** Typing a new server while editing marks a server change. */
	@Test
	public void typingANewServerInAnEditMarksAServerChange() {
		DefaultComboBoxModel<ServerInfo> accounts = new DefaultComboBoxModel<>();
		ServerInfo alice = new ServerInfo(HOST, "alice", "secret", "", "", "Alice", false, true, "");
		accounts.addElement(alice);
		accounts.addElement(new ServerInfo(HOST, "bob", "secret", "", "", "Bob", false, true, ""));
		// Passing alice makes this an edit of that account.
		ServerInfoDialog dialog = fromEdt(() -> new ServerInfoDialog(null, true, alice, accounts));
		SwingUtilities.invokeLater(dialog::show);
		AbstractButton ok = button(window(ServerInfoDialog.class), "OK");

		type((JTextField) field(dialog, "serverField"), "127.0.0.1");
		click(ok);
		assertFalse(dialog.isShowing());
		assertEquals(ServerInfoDialog.SERVER_UPDATE, dialog.getResult());
		assertEquals("127.0.0.1", dialog.getServerInfo().getServer());
	}
}

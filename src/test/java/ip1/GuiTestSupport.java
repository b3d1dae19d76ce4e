package ip1;

import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

/**
 * Shared ground for the tests: GreenMail in-process as the mail server host (SMTP on 25 and POP3
 * on 110 of 127.0.0.1, the users alice, bob, carol and dave at localhost with the password
 * "secret"), a clean working directory, and ways to find and use the programs' Swing parts.
 */
public abstract class GuiTestSupport {

	protected static final String HOST = "localhost";
	protected static final GreenMail greenMail = new GreenMail(new ServerSetup[] {
		new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
		new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});

	static {
		startMailServer();
	}

	/** Starts the server with its users, which GreenMail forgets when it stops. */
	protected static void startMailServer() {
		for (String login : new String[] {"alice", "bob", "carol", "dave"})
			greenMail.setUser(login + "@" + HOST, login, "secret");
		greenMail.start();
	}

	@Before
	public void cleanUp() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
		new File("MailClientAccounts.mca").delete();
		delete(new File("Messages"));
	}

	@After
	public void closeWindows() {
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	/** A mail from one user to others at the stand-in, with a plain text body unless that is null. */
	protected static MimeMessage message(String from, String to, String subject, String text) throws Exception {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", HOST);
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(from + "@" + HOST);
		for (String login : to.split(","))
			message.addRecipients(Message.RecipientType.TO, login + "@" + HOST);
		message.setSubject(subject);
		if (text != null)
			message.setText(text);
		return message;
	}

	/** Sends the mail by SMTP and waits until the server has stored it. */
	protected static void deliver(MimeMessage message) throws Exception {
		int before = greenMail.getReceivedMessages().length;
		Transport.send(message);
		greenMail.waitForIncomingEmail(5000, before + message.getAllRecipients().length);
	}

	/** What the user's INBOX holds on the server. */
	protected static List<MimeMessage> inbox(String login) throws Exception {
		List<MimeMessage> messages = new ArrayList<>();
		for (com.icegreen.greenmail.store.StoredMessage stored : greenMail.getManagers().getImapHostManager()
				.getInbox(greenMail.getUserManager().getUser(login)).getMessages())
			messages.add(stored.getMimeMessage());
		return messages;
	}

	public interface Action {
		void run() throws Exception;
	}

	/** Runs the action on the event thread and waits for it, as a user's input would run. */
	protected static void onEdt(Action action) {
		fromEdt(() -> {
			action.run();
			return null;
		});
	}

	protected static <T> T fromEdt(Callable<T> action) {
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = action.call();
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (java.lang.reflect.InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** Presses the button without waiting, for a button that opens a modal dialog. */
	protected static void later(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	protected static void click(AbstractButton button) {
		onEdt(button::doClick);
	}

	/** Polls until the value is there (not null and not false), for at most 15 seconds. */
	protected static <T> T waitFor(Callable<T> value) {
		long end = System.currentTimeMillis() + 15000;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			try {
				T t = value.call();
				if (t != null && !Boolean.FALSE.equals(t))
					return t;
			} catch (Exception e) {
				last = e;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("waited in vain", last);
	}

	protected static <T extends Window> T window(Class<T> type) {
		return waitFor(() -> {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			return null;
		});
	}

	protected static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	protected static <T extends Component> T find(Container root, Class<T> type) {
		List<T> found = all(root, type);
		if (found.isEmpty())
			fail("no " + type.getSimpleName() + " in " + root.getClass().getSimpleName());
		return found.get(0);
	}

	protected static AbstractButton button(Container root, String text) {
		for (AbstractButton button : all(root, AbstractButton.class))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no button " + text);
	}

	/** A private field of the object, such as a widget that its class keeps to itself. */
	protected static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	protected static JTextComponent text(Object owner, String name) {
		return (JTextComponent) field(owner, name);
	}

	protected static JComboBox<?> combo(Object owner, String name) {
		return (JComboBox<?>) field(owner, name);
	}

	protected static List<String> items(JComboBox<?> box) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++)
			items.add(box.getItemAt(i).toString());
		return items;
	}

	/** Presses the mouse on the component. */
	protected static void press(Component component) {
		onEdt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** Gives the field its new text as typing does, key press and release included. */
	protected static void type(JTextField field, String text) {
		onEdt(() -> {
			field.setText(text);
			for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
				field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0, KeyEvent.VK_END,
					KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Types the text into the editable combo box and presses Enter. */
	protected static void enter(JComboBox<?> box, String text) {
		onEdt(() -> {
			JTextField editor = (JTextField) box.getEditor().getEditorComponent();
			editor.setText(text);
			editor.postActionEvent();
		});
	}

	/** Waits for the message dialog with that title, then returns its message and presses OK. */
	protected static String dismiss(String title) {
		JDialog dialog = waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
					return (JDialog) window;
			return null;
		});
		String message = find(dialog, JOptionPane.class).getMessage().toString();
		click(button(dialog, "OK"));
		return message;
	}

	/** Waits for an open file chooser and chooses the file in it. */
	protected static void choose(File file) {
		JFileChooser chooser = waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window.isShowing() && !all(window, JFileChooser.class).isEmpty())
					return all(window, JFileChooser.class).get(0);
			return null;
		});
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Runs the action on the event thread with System.exit caught, and returns the status it was
	 * asked to end with (-1 if it was not asked).
	 */
	protected static int exitStatus(Action action) {
		int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkPermission(Permission permission, Object context) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			onEdt(action);
		} catch (SecurityException expected) {
			// the exit stops the action here
		} finally {
			System.setSecurityManager(null);
		}
		return status[0];
	}
}

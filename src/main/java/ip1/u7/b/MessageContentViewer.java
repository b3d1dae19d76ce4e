/*
 * Read-only, scrollable pane that shows a chosen message in full. Through setController it shows
 * each chosen message and empties itself whenever the server info changes.
 */
package ip1.u7.b;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MessageContentViewer extends JPanel implements MessageContent {

	private JScrollPane jScrollPane2;
	private JEditorPane messageContent;

	public MessageContentViewer() {
		initComponents();
	}

	public void setController(MailReceiverGUI controller) {
		controller.addMessageChosenListener(new MessageChosenListener() {
			public void dispatchMessageChosen(MessageChosenEvent evt) {
				showContent(evt.getMessage());
			}
		});
		controller.addServerInfoChangeListener(new ServerInfoChangeListener() {
			public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
				clearContent();
			}
		});
	}

	/**
	 * Writes the whole message, headers and body, in RFC 822 form into memory and shows it as
	 * text; a null message throws a NullPointerException.
	 */
	public void showContent(Message message) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			message.writeTo(baos);
			// toString with no charset decodes the bytes using the platform default charset.
			messageContent.setText(baos.toString());
			baos.close();
		} catch (IOException e) {
			// The pane shows the error, not the message chosen before.
			messageContent.setText(e.toString());
		} catch (MessagingException e) {
			// A JavaMail failure is shown in the pane in the same way.
			messageContent.setText(e.toString());
		}
	}

	public void clearContent() {
		messageContent.setText("");
	}

	public void stop() {
	}

	public void start() {
	}

	/** Builds the read-only, scrollable message view. */
	private void initComponents() {
		jScrollPane2 = new JScrollPane();
		messageContent = new JEditorPane();

		setLayout(new BorderLayout());

		setBackground(Color.white);
		messageContent.setEditable(false);
		jScrollPane2.setViewportView(messageContent);

		add(jScrollPane2, BorderLayout.CENTER);

	}

}

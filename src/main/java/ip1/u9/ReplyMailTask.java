/*
 * Lets the user reply to the message currently chosen in the mail GUI. It listens for message
 * choices and account changes. Choosing a message enables it and remembers that message. Choosing
 * none, or switching account, disables it. When triggered, it asks MessageWrapFactory for a REPLY
 * wrap built from the remembered message and the current ServerInfo, then hands the wrap to
 * MailClientGUI.sendMail.
 */
package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailTask;
import ip1.u7.b.MessageChosenEvent;
import ip1.u7.b.MessageChosenListener;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u9.util.MessageType;
import ip1.u9.util.MessageWrap;
import ip1.u9.util.MessageWrapFactory;

import java.io.IOException;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.swing.JOptionPane;

public class ReplyMailTask extends MailTask implements MessageChosenListener, ServerInfoChangeListener {

	private Message message = null;
	private MailClientGUI controller;
	private ServerInfo serverInfo;
	
	public ReplyMailTask(MailClientGUI controller){
		super(controller);
		this.controller = controller;
	}
	
	protected void initMailTask(MailReceiverGUI controller) {
		controller.addMessageChosenListener(this);
		controller.addServerInfoChangeListener(this);
		this.setText("Svara avsändaren");
		this.setEnabled(false);
	}
	
	protected void mailTascAction() {
		// Yields null when building the reply failed, which the user has been told of; nothing
		// is sent then.
		MessageWrap mw = getMessageWrap(message);
		if (mw != null)
			this.controller.sendMail(mw);
	}

	protected MessageWrap getMessageWrap(Message message){
		try {
			return MessageWrapFactory.getMessageWrap(message,MessageType.REPLY,serverInfo);
		} catch (MessagingException e ) {
			// Messaging and IO errors are both shown to the user.
			JOptionPane.showMessageDialog(null,e.toString(),"Error",JOptionPane.ERROR_MESSAGE);
		} catch (IOException e ) {
			JOptionPane.showMessageDialog(null,e.toString(),"Error",JOptionPane.ERROR_MESSAGE);
		}
		// Reached only after an error dialog has been shown.
		return null;
	}
	
	
	public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
		// A new account disables replying until a message is chosen again; the remembered message
		// is kept, but the task cannot run until the next choice re-enables it.
		this.setEnabled(false);
		this.serverInfo = evt.getServerInfo();
	}
	
	public void dispatchMessageChosen(MessageChosenEvent evt) {
		// A null message means the selection was cleared; the task is disabled and the previous
		// message field is left as it was.
		if(evt.getMessage() != null){
			this.setEnabled(true);		
			this.message = evt.getMessage();
		}else{
			this.setEnabled(false);
		}
	}

	protected ServerInfo getServerInfo(){
		return serverInfo;
	}
}

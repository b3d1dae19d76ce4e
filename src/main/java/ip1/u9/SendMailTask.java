/*
 * Starts a new, empty outgoing mail for the current account. It is enabled only while the last
 * reported ServerInfo is non-null and names a non-empty server. Its action asks MessageWrapFactory
 * for a NEW wrap with no source message and passes it to sendMail on the controller.
 */
package ip1.u9;

import ip1.u7.b.MailReceiverGUI;
import ip1.u7.b.MailTask;
import ip1.u7.b.ServerInfo;
import ip1.u7.b.ServerInfoChangeEvent;
import ip1.u7.b.ServerInfoChangeListener;
import ip1.u9.util.MessageType;
import ip1.u9.util.MessageWrap;
import ip1.u9.util.MessageWrapFactory;

import java.io.IOException;

import javax.mail.MessagingException;

public class SendMailTask extends MailTask {
   
	private ServerInfo serverInfo;
	private MailReceiverGUI controller;
	
	public SendMailTask(MailReceiverGUI controller){
		super(controller);
	}
	
	protected void initMailTask(MailReceiverGUI controller) {
		this.controller = controller;
		this.setText("Skicka e-mail");
		this.setEnabled(false);
		controller.addServerInfoChangeListener(new ServerInfoChangeListener(){
			public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
				serverInfo = evt.getServerInfo();
				if(serverInfo != null && !serverInfo.getServer().equals("")){
					setEnabled(true);
				}else{
					setEnabled(false);
				}	
			}	
		});	
	}
	
	protected void mailTascAction() {
		MessageWrap msgWrap;
		try {
			// Failures only reach standard error here; no dialog is shown to the user.
			msgWrap = MessageWrapFactory.getMessageWrap(null,MessageType.NEW,serverInfo);
			((MailClientGUI)controller).sendMail(msgWrap);
		} catch (IOException e) {
			System.err.println(e.getMessage());
		} catch (MessagingException e) {
			System.err.println(e.getMessage());
		} 
	}
}

/*
 * Pairs one fetch's ServerInfo with the messages it returned. messages stays null until
 * setMessages is called, and the login getters delegate to the ServerInfo, so they need it to be
 * non-null.
 */
package ip1.u7.b;

import javax.mail.Message;

public class MailServerContent {

	private ServerInfo serverInfo = null;
	private Message messages[] = null;

	public MailServerContent(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public ServerInfo getServerInfo() {
		return this.serverInfo;
	}

	public String getUsername() {
		return serverInfo.getUsername();
	}

	public String getPassword() {
		return serverInfo.getPassword();
	}

	public void setMessages(Message messages[]) {
		this.messages = messages;
	}

	public Message[] getMessages() {
		return messages;
	}

	public String getServer() {
		return serverInfo.getServer();
	}
}

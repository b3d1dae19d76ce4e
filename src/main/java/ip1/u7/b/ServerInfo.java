/*
 * Holds one mail account's settings: server host, login name and password, the sender's name and
 * address, the account's display name, two forwarding choices and a signature. It is Serializable
 * so whole instances can be written out and read back. toString returns the account name, so lists
 * and combo boxes show that name. update copies every field from another instance, so an existing
 * object keeps its identity while taking on new values.
 */
package ip1.u7.b;

import java.io.Serializable;

public class ServerInfo implements Serializable {
	
	private String
		server,
		username,
		password,
		name,
		emailAddress,
		accountName;
  
	private boolean
		forwardInline,
		forwardAttachment;
  
	private String signature;
  
	public ServerInfo() {
		// Defaults are empty strings, inline forwarding off and forwarding as attachment on.
		this("", "", "", "", "", "", false, true, "");
	}
	/**
	 * Same defaults as the no-argument constructor, with only the server set.
	 */
	public ServerInfo(String server) {
		this(server, "", "", "", "", "", false, true, "");
	}
  
	/**
	 * Values are stored as given; null is not rejected here.
	 */
	public ServerInfo(String server, String username, String password, String name, String emailAddress, String accountName,boolean forwardInline, boolean forwardAttachment, String signature) {
		this.server = server;
		this.username = username;
		this.password = password;
		this.name = name;
		this.emailAddress = emailAddress;
		this.accountName = accountName;
    
		this.forwardInline = forwardInline;
		this.forwardAttachment = forwardAttachment;
    
		this.signature = signature;
	}
  
	/**
	 * si must not be null; all nine fields are copied, including the password.
	 */
	public void update(ServerInfo si) {
		server = si.getServer();
		username = si.getUsername();
		password = si.getPassword();
		name = si.getName();
		emailAddress = si.getEmailAddress();
		accountName = si.getAccountName();
    
		forwardInline = si.isForwardInline();
		forwardAttachment = si.isForwardAttachment();
    
		signature = si.getSignature();
	}
  
	public String toString() {
		// Returns an empty string for a default instance and null if accountName was set to null.
		return accountName;
	}
  public boolean isForwardInline () {
		return forwardInline;
	}
  
	public void setForwardInline (boolean forwardInline) {
		this.forwardInline = forwardInline;
	}
  
	public boolean isForwardAttachment () {
		return forwardAttachment;
	}
  
	public void setForwardAttachment (boolean forwardAttachment) {
		this.forwardAttachment = forwardAttachment;
	}
  
	public String getSignature () {
		return signature;
	}
  
	public void setSignature (String signature) {
		this.signature = signature;
	}
  
  
	public String getServer() {
		return server;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public String getName() {
		return name;
	}
	public String getAccountName() {
		return accountName;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setServer(String server) {
		this.server = server;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}

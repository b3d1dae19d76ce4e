/*
 * Carries the changed ServerInfo to ServerInfoChangeListeners.
 */
package ip1.u7.b;

public class ServerInfoChangeEvent {
  private ServerInfo serverInfo = null;
  
  public ServerInfoChangeEvent(ServerInfo serverInfo) {
    this.serverInfo = serverInfo;
  }
	public String toString() {
    // Lists server, name, user name and account name; fails with NullPointerException if built
    // with a null ServerInfo.
    return serverInfo.getServer()+", "+serverInfo.getName()+", "+serverInfo.getUsername()+", "+serverInfo.getAccountName();
	}

public int getID() {
		return 3073;
	}
	public ServerInfo getServerInfo() {
		return serverInfo;
	}

}

/*
 * Implements ServerInfoChangeListener with an empty handler, so subclasses override only what they
 * need.
 */
package ip1.u7.b;

public class ServerInfoChangeAdapter implements ServerInfoChangeListener {

	/**
	 * @see ip1.u7.b.ServerInfoChangeListener#dispatchServerInfoChange(ip1.u7.b.ServerInfoChangeEvent)
	 */
	public void dispatchServerInfoChange(ServerInfoChangeEvent evt) {
		
	}

}

/*
 * Callback for objects that want to be told a ServerInfo changed.
 */
package ip1.u7.b;

import java.util.EventListener;

public interface ServerInfoChangeListener extends EventListener {
	public void dispatchServerInfoChange(ServerInfoChangeEvent evt);
}

/*
 * Supplies the SMTP server, subject and both addresses for one mail, and resets its own fields
 * after a send.
 */
package ip1.u7.a;

import javax.mail.internet.InternetAddress;

/** Interface for panels that creates and maintains email headers
 * as well as the mail server to use for sending.
 * 
 */

public
 interface PropertiesPanel {
	public String getServer();
	public String getSubject();
	public InternetAddress getFrom() ;
	public InternetAddress getTO() ;
	public void clearPanel();
 }

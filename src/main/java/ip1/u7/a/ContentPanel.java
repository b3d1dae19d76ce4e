/*
 * Text-body contract: read, replace or empty the mail's content.
 */
package ip1.u7.a;

/** Interface for panels that contain the actual text content of an email.
 * 
 */

public
 interface ContentPanel {
	public String getContent();
	public void clearPanel();
	public void setContent(String c);
 }

/*
 * Standalone entry point: main builds a MailSender, whose constructor calls start to open a
 * MailSenderGUI with the simple panels; exit later disposes that window and ends the JVM.
 */
package ip1.u7.a;

/** Main class for creating a standalone program that sends email.
 * 
 */

public
class MailSender {
	private MailSenderGUI gui;

	/** Constructs a standalone program for creating and sending of
	 * email.
	 * 
	 */
  public MailSender() {
		start();
	}

  /** Helper/overwrite entry for subclasses in order to create a
   * concrete PropertiesPanel and corresponding ContentPanel.
   *
   */
	protected void start() {
		gui = new MailSenderGUI(new SimplePropertiesPanel(),
														new SimpleContentPanel(),
														this);
	}

  /** Called when the standalone program is to be terminated.
   * 
   */
	public void exit() {
		gui.dispose();
		System.exit(0);
	}

  /** Starts a new instance of MailSender.
   * 
   */
	public static void main(String args[]) {
		new MailSender();
	}
}

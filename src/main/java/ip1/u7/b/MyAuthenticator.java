package ip1.u7.b;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Asks the user for login data when the stored user name and password are refused; JavaMail
 * calls it from the fetch thread.
 */
public class MyAuthenticator extends Authenticator {

	private String username;
	private String password;

	public MyAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * The modal dialog starts with the stored values and blocks until the user confirms them.
	 */
	protected PasswordAuthentication getPasswordAuthentication() {
		return new MyAuthenticatorDialog(username, password).getPasswordAuthentication();
	}
}

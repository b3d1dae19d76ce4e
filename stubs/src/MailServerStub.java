/*
 * Stand-in for the mail server host, for runs by hand: hands on to GreenMail, which does the real
 * SMTP (127.0.0.1:25) and POP3 (127.0.0.1:110) work. Each argument login:password@domain adds a
 * user, so mail sent to login@domain is fetched by POP3 with that login. Runs until killed.
 */
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailServerStub {

	public static void main(String[] args) throws InterruptedException {
		GreenMail greenMail = new GreenMail(new ServerSetup[] {
			new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
			new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
		for (String user : args) {
			int colon = user.indexOf(':');
			int at = user.lastIndexOf('@');
			String login = user.substring(0, colon);
			greenMail.setUser(login + user.substring(at), login, user.substring(colon + 1, at));
		}
		greenMail.start();
		// start makes the servers anew, so this comes after it. The client keeps its POP3 folder
		// open between fetches, so wait ten minutes, as a real server does, not GreenMail's 30 s.
		greenMail.getPop3().setClientSocketTimeout(10 * 60 * 1000);
		System.out.println("SMTP 127.0.0.1:25 och POP3 127.0.0.1:110 startade");
		Thread.currentThread().join();
	}
}

package ip1.u9.util;

import javax.mail.MessagingException;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

/**
 * Wraps a mail part so that lists show its file name instead of the part's default text.
 */
public class Attachment 
{
  private Part part;

	public Attachment(Part part) {
		this.part = part;
	}

	public Part getPart() {
		return part;
	}

	public String toString()
	{
		try {
			// The cast assumes a MimeBodyPart; any other Part type throws ClassCastException,
			// which is not caught here.
			String name = ((MimeBodyPart)part).getFileName(); 
			if (name == null) {
				name = "Namnlös";
			}
			return name; 
		} catch (MessagingException me) {
			System.err.println(me.getMessage());
			return "Namnlös";
		}
	}
}

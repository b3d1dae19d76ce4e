/*
 * Wraps a mail part so that its text form is the part's file name, with a fixed label returned
 * when the name is missing or cannot be read.
 */
package ip1.u9.util;

import javax.mail.MessagingException;
import javax.mail.Part;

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
			String name = part.getFileName(); 
			if (name == null) {
				name = "Namnlös";
			}
			return name; 
		} catch (MessagingException me) {
			// A read failure is printed to standard error and gives the same fallback label as a
			// missing name.
			System.err.println(me.getMessage());
			return "Namnlös";
		}
	}
}

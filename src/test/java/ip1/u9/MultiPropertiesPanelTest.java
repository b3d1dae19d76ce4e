package ip1.u9;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import ip1.GuiTestSupport;
import ip1.u7.b.ServerInfo;

import javax.swing.JComboBox;

import org.junit.Test;

public class MultiPropertiesPanelTest extends GuiTestSupport {

	/** TO, CC and BCC each take a typed address once, and none without '@' or that does not parse. */
	@Test
	public void addressListsTakeNewAddressesWithAtOnly() {
		MultiPropertiesPanel panel = fromEdt(() -> new MultiPropertiesPanel(new ServerInfo(HOST)));
		for (String list : new String[] {"to", "cc", "bcc"}) {
			JComboBox<?> box = combo(panel, list);
			enter(box, "bob@localhost");
			enter(box, "bob@localhost");
			enter(box, "bob");
			enter(box, "bob smith@localhost");
			enter(box, "carol@localhost");
			assertEquals(list, asList("bob@localhost", "carol@localhost"), items(box));
		}
		assertEquals(2, panel.getMultiTO().length);
	}
}

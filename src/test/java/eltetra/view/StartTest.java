package eltetra.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eltetra.GuiTestSupport;

import org.junit.jupiter.api.Test;

class StartTest extends GuiTestSupport {

	@Test
	void startShowsTheModelWithItsScalarAndEdges() throws Exception {
		open("data/karate.xml");
		assertEquals(34, model().getInstances().size());
		assertEquals("cdata", frame.getCurrentScalar().getName());
		assertEquals(78, frame.getCurrentConnectivity().getEdges().size());
	}
}

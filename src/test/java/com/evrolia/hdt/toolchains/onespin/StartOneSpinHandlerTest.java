package com.evrolia.hdt.toolchains.onespin;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.resources.*;
import org.eclipse.xtext.diagnostics.*;
import org.junit.jupiter.api.*;

class StartOneSpinHandlerTest {

	@Test
	void toMarkerSeverity() {
		StartOneSpinHandler handler = new StartOneSpinHandler();
		assertEquals(IMarker.SEVERITY_ERROR, handler.toMarkerSeverity(Severity.ERROR));
		assertEquals(IMarker.SEVERITY_WARNING, handler.toMarkerSeverity(Severity.WARNING));
		assertEquals(IMarker.SEVERITY_INFO, handler.toMarkerSeverity(Severity.INFO));
		assertThrows(IllegalStateException.class, () -> handler.toMarkerSeverity(Severity.IGNORE));
		assertThrows(IllegalStateException.class, () -> handler.toMarkerSeverity(null));
	}

}

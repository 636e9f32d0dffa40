/*
 * Checks that a refused licence makes execute return null and schedule no job, and how severities
 * map to marker severities.
 */
package com.evrolia.hdt.toolchains.onespin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.eclipse.core.commands.*;
import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.jobs.*;
import org.eclipse.xtext.diagnostics.*;
import org.junit.jupiter.api.*;

class StartOneSpinHandlerTest {

	@Test
	void executeIsRefusedByTheLicenceAndSchedulesNoJob() throws Exception {
		List<Job> scheduled = new ArrayList<>();
		// Records every job scheduled anywhere through the global job manager while the test runs.
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void scheduled(IJobChangeEvent event) {
				scheduled.add(event.getJob());
			}
		});
		// The refusing licence service must stop the handler before any job is scheduled.
		assertNull(OneSpinStart.makeHandler().execute(new ExecutionEvent()));
		assertEquals(List.of(), scheduled);
	}

	@Test
	void toMarkerSeverity() {
		StartOneSpinHandler handler = new StartOneSpinHandler();
		assertEquals(IMarker.SEVERITY_ERROR, handler.toMarkerSeverity(Severity.ERROR));
		assertEquals(IMarker.SEVERITY_WARNING, handler.toMarkerSeverity(Severity.WARNING));
		assertEquals(IMarker.SEVERITY_INFO, handler.toMarkerSeverity(Severity.INFO));
		// IGNORE and null have no marker severity, so both must throw.
		assertThrows(IllegalStateException.class, () -> handler.toMarkerSeverity(Severity.IGNORE));
		assertThrows(IllegalStateException.class, () -> handler.toMarkerSeverity(null));
	}

}

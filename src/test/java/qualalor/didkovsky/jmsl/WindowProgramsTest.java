/*
 * Each window is built, packed and shown as its main does. A start click is simulated through
 * actionPerformed, the window plays for 2.5 s, and then a stop click is simulated. The test checks
 * that the buttons swap enabled state, that the shape ends within a second, and that sound was
 * recorded.
 */
package qualalor.didkovsky.jmsl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.softsynth.jmsl.MusicShape;

import qualalor.Wav;

/** Both windows built as their main builds them; they need a display (xvfb-run where none). */
class WindowProgramsTest {
	@Test
	void algorithmicMelodyStartsAndStops() throws Exception {
		Path file = Wav.record();
		AlgorithmicMelody window = new AlgorithmicMelody();
		window.build();
		window.pack();
		window.setVisible(true);
		startThenStop(window, window.startButton, window.stopButton, window.myMusicShape);
		// The window is cleaned up before the file is read back.
		window.cleanup();
		assertTrue(new Wav(file).rms(0, 0, 3) > 1e-3);
	}

	@Test
	void signalProcessingAlgorithmicMelodyStartsAndStops() throws Exception {
		Path file = Wav.record();
		SignalProcessingAlgorithmicMelody window = new SignalProcessingAlgorithmicMelody();
		window.build();
		window.pack();
		window.setVisible(true);
		// the melody all left, the chopped melody all right, as a user would set the mixer
		List<Scrollbar> controls = new ArrayList<>();
		collectScrollbars(window, controls);
		moveControl(controls.get(0), -100);
		moveControl(controls.get(2), 100);
		startThenStop(window, window.startButton, window.stopButton, window.myMusicShape);
		// stop ends the chopping shape too, so a second start does not run it twice
		assertTimeoutPreemptively(Duration.ofSeconds(1), () -> window.signalProcessingMusicShape.waitForDone());
		window.cleanup();
		assertTrue(new Wav(file).rms(0, 0, 3) > 1e-3);
		// Sound on the right channel shows that the chopped melody reached the side its control
		// was moved to.
		assertTrue(new Wav(file).rms(1, 0, 3) > 1e-3);
	}

	/**
	 * Scrollbars are collected depth first in component order, so the indices 0 and 2 used above
	 * depend on this order.
	 */
	private static void collectScrollbars(Container container, List<Scrollbar> scrollbars) {
		for (Component component : container.getComponents()) {
			if (component instanceof Scrollbar scrollbar) {
				scrollbars.add(scrollbar);
			} else if (component instanceof Container inner) {
				collectScrollbars(inner, scrollbars);
			}
		}
	}

	/**
	 * Setting an AWT Scrollbar's value from code does not notify its listeners, so each listener
	 * gets a TRACK adjustment event directly.
	 */
	private static void moveControl(Scrollbar control, int value) {
		control.setValue(value);
		for (AdjustmentListener listener : control.getAdjustmentListeners()) {
			listener.adjustmentValueChanged(new AdjustmentEvent(control, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
					AdjustmentEvent.TRACK, value));
		}
	}

	/**
	 * The window is taken as an ActionListener, so one helper serves both window classes.
	 */
	private static void startThenStop(ActionListener window, Button start, Button stop, MusicShape shape)
			throws Exception {
		// The event carries the button as its source and the button's label as its command, as a
		// real click would.
		window.actionPerformed(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, start.getLabel()));
		assertFalse(start.isEnabled());
		assertTrue(stop.isEnabled());
		Thread.sleep(2500);
		window.actionPerformed(new ActionEvent(stop, ActionEvent.ACTION_PERFORMED, stop.getLabel()));
		// assertTimeoutPreemptively runs waitForDone on another thread and fails after one second,
		// so a shape that keeps running fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(1), () -> shape.waitForDone());
		assertTrue(start.isEnabled());
		assertFalse(stop.isEnabled());
	}
}

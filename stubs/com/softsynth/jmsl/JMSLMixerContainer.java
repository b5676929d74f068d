// Stand-in for JMSL's mixer, written for this project from its calls: each instrument's output
// through its own amp and pan into a started LineOut. The panel of controls for both is made
// when asked for, so that programs without a display can use the mixer.
package com.softsynth.jmsl;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.ArrayList;
import java.util.List;

import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.Pan;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;

public class JMSLMixerContainer {
	private record Channel(String name, Pan pan, Multiply amp) {
	}

	private final LineOut lineOut = new LineOut();
	private final List<Channel> channels = new ArrayList<>();

	public void start() {
		JSynMusicDevice.instance().getSynthesizer().add(lineOut);
		lineOut.start();
	}

	public void stop() {
		lineOut.stop();
	}

	public void addInstrument(JSynUnitVoiceInstrument instrument) {
		Channel channel = new Channel(instrument.getName(), new Pan(), new Multiply());
		instrument.getOutput().connect(channel.amp().inputA);
		channel.amp().inputB.set(0.5);
		channel.amp().output.connect(channel.pan().input);
		channel.pan().output.connect(0, lineOut.input, 0);
		channel.pan().output.connect(1, lineOut.input, 1);
		channels.add(channel);
	}

	/** A row for each instrument: its name, a pan control and an amp control. */
	public Panel getPanAmpControlPanel() {
		Panel panel = new Panel(new GridLayout(0, 3));
		panel.add(new Label("instrument"));
		panel.add(new Label("pan (left .. right)"));
		panel.add(new Label("amp"));
		for (Channel channel : channels) {
			Scrollbar pan = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, -100, 110);
			pan.addAdjustmentListener(e -> channel.pan().pan.set(e.getValue() / 100.0));
			Scrollbar amp = new Scrollbar(Scrollbar.HORIZONTAL, 50, 10, 0, 110);
			amp.addAdjustmentListener(e -> channel.amp().inputB.set(e.getValue() / 100.0));
			panel.add(new Label(channel.name()));
			panel.add(pan);
			panel.add(amp);
		}
		return panel;
	}
}

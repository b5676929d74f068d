// Stand-in for JMSL's JSyn voice instrument, written for this project from its calls: voices of
// the named class, made by reflection on the device's synthesizer, their outputs summed. Its
// dimensions are duration, pitch, amplitude and hold, then one for each input port that the
// voice published other than frequency, amplitude and input.
package com.softsynth.jmsl.jsyn2;

import java.util.List;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.ports.UnitPort;
import com.jsyn.unitgen.Circuit;
import com.jsyn.unitgen.PassThrough;
import com.jsyn.unitgen.UnitVoice;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.JMSL;
import com.softsynth.shared.time.TimeStamp;

public class JSynUnitVoiceInstrument {
	private static final int FIRST_PORT_DIMENSION = 4;
	private final String name;
	private final Circuit[] voices;
	private final PassThrough mix = new PassThrough();
	private final DimensionNameSpace dimensionNameSpace = new DimensionNameSpace();
	private int nextVoice;

	public JSynUnitVoiceInstrument(int numVoices, String voiceClassName) {
		name = voiceClassName.substring(voiceClassName.lastIndexOf('.') + 1);
		voices = new Circuit[numVoices];
		try {
			Class<?> voiceClass = Class.forName(voiceClassName);
			for (int i = 0; i < numVoices; i++) {
				voices[i] = (Circuit) voiceClass.getDeclaredConstructor().newInstance();
				JSynMusicDevice.instance().getSynthesizer().add(voices[i]);
				UnitOutputPort output = ((UnitVoice) voices[i]).getOutput();
				for (int part = 0; part < output.getNumParts(); part++) {
					output.connect(part, mix.input, 0);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(voiceClassName, e);
		}
		dimensionNameSpace.addDimension("duration", 0, 1, 0.5);
		dimensionNameSpace.addDimension("pitch", 0, 127, 60);
		dimensionNameSpace.addDimension("amplitude", 0, 1, 0.5);
		dimensionNameSpace.addDimension("hold", 0, 1, 0.4);
		for (UnitPort port : voices[0].getPorts()) {
			if (port instanceof UnitInputPort input
					&& !List.of("frequency", "amplitude", "input").contains(port.getName())) {
				dimensionNameSpace.addDimension(port.getName(), input.getMinimum(), input.getMaximum(),
						input.getDefault());
			}
		}
	}

	public String getName() {
		return name;
	}

	public UnitOutputPort getOutput() {
		return mix.output;
	}

	public DimensionNameSpace getDimensionNameSpace() {
		return dimensionNameSpace;
	}

	/** Connects the source to every voice's port named "input". */
	public void addSignalSource(UnitOutputPort source) {
		for (Circuit voice : voices) {
			source.connect((UnitInputPort) voice.getPortByName("input"));
		}
	}

	/**
	 * Plays an element at that time on JMSL's clock with the next voice: sets the voice's ports,
	 * then noteOn with the pitch (a MIDI note number) in Hz and the amplitude, noteOff after hold.
	 */
	public synchronized void play(double time, double[] element) {
		Synthesizer synthesizer = JSynMusicDevice.instance().getSynthesizer();
		TimeStamp timeStamp = new TimeStamp(synthesizer.getCurrentTime() + time - JMSL.now());
		Circuit voice = voices[nextVoice];
		nextVoice = (nextVoice + 1) % voices.length;
		for (int d = FIRST_PORT_DIMENSION; d < element.length; d++) {
			((UnitInputPort) voice.getPortByName(dimensionNameSpace.getDimensionName(d))).set(element[d],
					timeStamp);
		}
		double frequency = 440 * Math.pow(2, (element[1] - 69) / 12);
		((UnitVoice) voice).noteOn(frequency, element[2], timeStamp);
		((UnitVoice) voice).noteOff(timeStamp.makeRelative(element[3]));
	}
}

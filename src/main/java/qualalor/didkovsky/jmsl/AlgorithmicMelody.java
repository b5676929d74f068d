package qualalor.didkovsky.jmsl;

import qualalor.didkovsky.jsyn.CreateSample;

import com.softsynth.jmsl.EventScheduler;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.JMSLRandom;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;
import com.softsynth.jmsl.view.MusicShapeEditor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class AlgorithmicMelody extends JFrame implements ActionListener {
	MusicShape myMusicShape;
	JMSLMixerContainer mixer;
	MusicShapeEditor musicShapeEditor;
	Button startButton;
	Button stopButton;
	JSynUnitVoiceInstrument ins;
	
	/**
	 * Steps depend on earlier ones: the instrument is added to the mixer, the shape takes the
	 * instrument's dimension name space, the GUI shows both, and buildMusicShape refreshes the
	 * editor, so reordering leaves fields null when they are used.
	 */
	public void build() {
		JMSLRandom.randomize();
		initJMSL();
		initMusicDevices();
		initMixer(); // so it's available to the GUI
		initInstrument();
		initMusicShape(); // do the basic JMSL initialization
		buildGUI();
		buildMusicShape(); // specific for this component and over-ridable
		
		// when the window closes, stop engines
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						cleanup();
						System.exit(0);
					}
				}
		);
	}
	
	/**
	 * The shape is finished and waited on before the scheduler, mixer and devices stop. An
	 * interrupt during the wait is only printed; shutdown still continues.
	 */
	public void cleanup() {
		this.removeAll();
		myMusicShape.finishAll();
		try {
			myMusicShape.waitForDone();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		JMSL.scheduler.stop();
		mixer.stop();
		JMSL.closeMusicDevices();
	}
	
	private void initJMSL() {
		// The scheduler is created and started here, before any shape is launched.
		JMSL.scheduler = new EventScheduler();
		JMSL.scheduler.start();
		JMSL.clock.setAdvance(0.2);
	}
	
	void initMusicDevices() {
		JSynMusicDevice dev = JSynMusicDevice.instance();
		dev.open();
	}
	
	void initMixer() {
		mixer = new JMSLMixerContainer();
		mixer.start();
	}
	
	void initInstrument() {
		// The voice class is passed by name, so it must stay loadable under that name.
		ins = new JSynUnitVoiceInstrument(8, CreateSample.class.getName());
		mixer.addInstrument(ins);
	}
	
	void initMusicShape() {
		myMusicShape = new MusicShape(ins.getDimensionNameSpace());
		myMusicShape.setInstrument(ins);
		// With 1000 repeats the shape keeps cycling until stop or window close finishes it.
		myMusicShape.setRepeats(1000);
		
		// need to prefab so that the number of data is set
		// and can be added to in buildMusicShape()
		myMusicShape.prefab();
	}
	
	private void buildGUI() {
		setLayout(new BorderLayout());
		
		// The editor
		musicShapeEditor = new MusicShapeEditor();
		musicShapeEditor.addMusicShape(myMusicShape);
		add("North", musicShapeEditor.getComponent());
		
		// The mixer
		add("Center", mixer.getPanAmpControlPanel());
		
		// Buttons to start and stop
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(startButton = new Button("Click to start"));
		buttonPanel.add(stopButton = new Button("Click to stop"));
		add("South", buttonPanel);
		startButton.addActionListener(this);
		stopButton.addActionListener(this);
		stopButton.setEnabled(false);
	}
	
	void buildMusicShape() {
		myMusicShape.prefab(); // clear out data
		
		// make our own changes to the data
		makeChangesToData();
		
		// print out the new score
		myMusicShape.print();
		musicShapeEditor.refresh();
	}
	
	// placeholder for per-element changes; currently leaves the data as prefabbed
	private void makeChangesToData() {
		for (int i = 0; i < myMusicShape.size(); i++) {
		}
	}
	
	/*Handle button events */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Each start prefabs the data again before launching, so every run begins from fresh data.
		// Start and stop enable each other, so a running shape cannot be launched twice.
		if (source == startButton) {
			buildMusicShape(); // rebuild data
			myMusicShape.launch(JMSL.now());
			startButton.setEnabled(false);
			stopButton.setEnabled(true);
		}
		if (source == stopButton) {
			// finishAll does not wait here; only cleanup waits for the shape to be done.
			myMusicShape.finishAll();
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
		}
	}
	
	// Gotta have one of these for a Java application
	public static void main(String[] args) {
		// build() must run before pack() so the layout has its components to size.
		AlgorithmicMelody algorithmicMelody = new AlgorithmicMelody();
		algorithmicMelody.build();
		algorithmicMelody.pack();
		algorithmicMelody.setVisible(true);
	}
}

package qualalor.didkovsky.jmsl;

import qualalor.didkovsky.voices.SquareWaveMultiplier;

import com.jsyn.instruments.SubtractiveSynthVoice;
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

public class SignalProcessingAlgorithmicMelody extends JFrame implements ActionListener
{
    MusicShape myMusicShape, signalProcessingMusicShape;
    JMSLMixerContainer mixer;
    MusicShapeEditor musicShapeEditor;
    Button startButton;
    Button stopButton;
    JSynUnitVoiceInstrument ins, signalProcessingIns;

    /**
     * Order matters: the mixer must exist before instruments are added, both instruments before
     * their shapes take dimension name spaces, the shapes before the editor, and the editor before
     * buildMusicShape refreshes it.
     */
    public void build()
    {
        JMSLRandom.randomize();

        // Create our instruments.
        initJMSL();
        initMusicDevices();
        initMixer(); // so it's available to the GUI
        initInstrument();
        initMusicShape(); // do the basic JMSL initialization
        buildGUI();
        buildMusicShape(); // specific for this component and over-ridable

        // when the window closes, stop engines
        this.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                cleanup();
                System.exit(0);
            }
        } );    
    }

    /**
     * Only myMusicShape is finished and awaited before the scheduler, mixer and devices stop; an
     * interrupt during the wait is printed and shutdown continues.
     */
    public void cleanup()
    {
        this.removeAll();    
        myMusicShape.finishAll();
        try
        {
            myMusicShape.waitForDone();
        }
        catch( InterruptedException e)
        {
            e.printStackTrace();
        }
        // now shutdown sound streams
        JMSL.scheduler.stop();
        mixer.stop();    
        JMSL.closeMusicDevices();
    }
    
    // Global Initialization.
    private void initJMSL() {
        JMSL.scheduler = new EventScheduler();
        JMSL.scheduler.start();
        JMSL.clock.setAdvance(0.2);
    }
    
    void initMusicDevices()
    {
        // Connect to JSyn for synthesis.
        JSynMusicDevice dev = JSynMusicDevice.instance();
        dev.open();
    }

    void initMixer()
    {
        // Create an instrument mixer.
        mixer = new JMSLMixerContainer();
        mixer.start();
    }
    
    void initInstrument()
    {        
        // Create a JSyn voice for the new class.
        ins = new JSynUnitVoiceInstrument( 8,
            SubtractiveSynthVoice.class.getName() );


        mixer.addInstrument( ins );
        
        // add the signal processing instrument
        signalProcessingIns = new JSynUnitVoiceInstrument(
            8, SquareWaveMultiplier.class.getName() );
        mixer.addInstrument( signalProcessingIns );
        
        // Routes the subtractive voice output into the SquareWaveMultiplier instrument, so ins
        // must be built before this line.
        signalProcessingIns.addSignalSource( ins.getOutput() );
        
    }

    void initMusicShape()
    {
        // Create a music shape and attach to the instrument.
        myMusicShape = new MusicShape(ins.getDimensionNameSpace());
        myMusicShape.setInstrument(ins);
        myMusicShape.setRepeats(1000);
        // Both shapes are prefabbed so each has data the editor can show and launch can play.
        myMusicShape.prefab(); // need to execute this to set number of numdata

        // Add the signal processing part
        signalProcessingMusicShape = new MusicShape(
            signalProcessingIns.getDimensionNameSpace());
        
        signalProcessingMusicShape.setInstrument(signalProcessingIns);
        signalProcessingMusicShape.setRepeats(1000);
        signalProcessingMusicShape.prefab();
    }

    private void buildGUI()
    {
        setLayout(new BorderLayout());

        // The editor
        musicShapeEditor = new MusicShapeEditor();
        musicShapeEditor.addMusicShape(myMusicShape);
        // Both shapes appear in one editor, but only myMusicShape is rebuilt on start.
        musicShapeEditor.addMusicShape(signalProcessingMusicShape);
        
        add("North", musicShapeEditor.getComponent());

        // The mixer
		add("Center", mixer.getPanAmpControlPanel() );

        // Buttons to start and stop.
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout( new FlowLayout() );
        buttonPanel.add( startButton = new Button("Click to start") );
        buttonPanel.add( stopButton = new Button("Click to stop") );
        add("South", buttonPanel);

        startButton.addActionListener( this );
        stopButton.addActionListener( this );
        stopButton.setEnabled( false );    
    }

    void buildMusicShape()
    {
        // Only the melody shape is reset; the signal processing shape keeps the data from
        // initMusicShape.
        myMusicShape.prefab(); // clear out data
        // make our own changes to the data
        makeChangesToData();
        // print out the new score
        myMusicShape.print();    
        musicShapeEditor.refresh();
    }

    // placeholder for per-element changes; currently leaves the data as prefabbed
    private void makeChangesToData()
    {
        for(int i=0; i<myMusicShape.size(); i++)
        {
        }
    }

    /*Handle button events */
    public void actionPerformed( ActionEvent e )
    {
        Object source = e.getSource();
        if( source == startButton )
        {
            buildMusicShape(); // rebuild data
            // Both shapes are launched on start from separate JMSL.now() calls, and stop
            // finishes both. The buttons toggle, so start cannot launch again while running.
            myMusicShape.launch( JMSL.now() );
            signalProcessingMusicShape.launch( JMSL.now() );
            startButton.setEnabled( false );
            stopButton.setEnabled( true );    
        }
        if( source == stopButton )
        {
            myMusicShape.finishAll();
            signalProcessingMusicShape.finishAll();
            startButton.setEnabled( true );
            stopButton.setEnabled( false );
        }
    }


    // Start the program.
    public static void main(String args[] )
    {
        // build() runs before pack() so the frame is sized with its components in place.
        SignalProcessingAlgorithmicMelody algorithmicMelody = 
            new SignalProcessingAlgorithmicMelody();
        algorithmicMelody.build();
        algorithmicMelody.pack();
        algorithmicMelody.setVisible( true );
    }

}
